package app.tiktok.ui;

import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;

import app.toast.ToastHelper;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

/**
 * Receives one page of the video feed and merges it into the fragment's bean list. Both outcomes
 * stop the refresh and load-more indicators. Failure shows the message and updates the refresh
 * state. Success appends the items, notifies the adapter, records whether more pages exist and
 * advances the page index.
 */
public class VideoListCallback extends ApiSubscriber<TikTokDTO> {
    public final TikTokFeedFragment fragment;

    public VideoListCallback(TikTokFeedFragment fragment, ApiView apiView, boolean showLoading) {
        super(apiView, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {
        ToastHelper.show(msg);
        TikTokFeedFragment.getRefreshLayout(fragment).finishRefresh();
        TikTokFeedFragment.getRefreshLayout(fragment).finishLoadMore();
        TikTokFeedFragment.callUpdateRefreshState(fragment);
    }

    @Override
    public void onSuccess(ApiResponse<TikTokDTO> apiResponse) {
        TikTokFeedFragment.getRefreshLayout(fragment).finishRefresh();
        TikTokFeedFragment.getRefreshLayout(fragment).finishLoadMore();
        
        // Page 1 means a fresh load, so old items are dropped before adding; any later page
        // appends to them.
        if (TikTokFeedFragment.getPageIndex(fragment) == 1) {
            TikTokFeedFragment.getBeanList(fragment).clear();
        }
        
        TikTokFeedFragment.getBeanList(fragment).addAll(apiResponse.getData().getInfo());
        TikTokFeedFragment.getAdapter(fragment).notifyDataSetChanged();
        
        if (TikTokFeedFragment.getPageIndex(fragment) == 1) {
            TikTokFeedFragment.callScrollToFirst(fragment);
        } else {
            // After any page beyond the first, both pull-to-refresh and load-more are switched
            // off.
            TikTokFeedFragment.getRefreshLayout(fragment).setEnableRefresh(false);
            TikTokFeedFragment.getRefreshLayout(fragment).setEnableLoadMore(false);
        }
        
        TikTokFeedFragment.setHasMore(fragment, apiResponse.getData().isNext());
        // The index advances only after the page-1 checks above, so those checks see the page just
        // loaded.
        TikTokFeedFragment.nextPageIndex(fragment);
    }
}
