/*
 * Handles pull-to-refresh on the feed by resetting the paging state and then loading again.
 */
package app.tiktok.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FeedRefreshListener implements OnRefreshListener {
    public final TikTokFeedFragment fragment;

    public FeedRefreshListener(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging restarts at 1, the API's first page. Load-more is re-enabled and the no-more-data
        // state is cleared, all before callLoadData, so the load sees the reset state.
        TikTokFeedFragment.setPageIndex(fragment, 1);
        TikTokFeedFragment.setHasMore(fragment, true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        TikTokFeedFragment.callLoadData(fragment, true);
    }
}
