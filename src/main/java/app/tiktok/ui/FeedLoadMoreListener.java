/*
 * Forwards the refresh layout's load-more gesture to TikTokFeedFragment.callLoadData with true,
 * leaving the paging state to the fragment.
 */
package app.tiktok.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class FeedLoadMoreListener implements OnLoadMoreListener {
    public final TikTokFeedFragment fragment;

    public FeedLoadMoreListener(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        TikTokFeedFragment.callLoadData(fragment, true);
    }
}
