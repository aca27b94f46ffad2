package app.tiktok.ui;

import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;

import app.util.ToastHelper;

import app.network.ApiResponse;
import app.network.ApiSubscriber;
import app.network.ApiView;

public class VideoListCallback extends ApiSubscriber<TikTokDTO> {
    public final VideoDetailFragment fragment;

    public VideoListCallback(VideoDetailFragment fragment, ApiView apiView, boolean z) {
        this.fragment = fragment;
        super(apiView, z);
    }

    @Override
    public void onError(String str, boolean z) {
        // The list and page index are left unchanged, so a retry requests the same page again.
        ToastHelper.show(str);
        VideoDetailFragment.getRefreshLayout(fragment).f();
        VideoDetailFragment.getRefreshLayout(fragment).c();
        VideoDetailFragment.callUpdateRefreshState(fragment);
    }

    @Override
    public void onSuccess(ApiResponse<TikTokDTO> apiResponse) {
        VideoDetailFragment.getRefreshLayout(fragment).f();
        VideoDetailFragment.getRefreshLayout(fragment).c();
        
        // Page 1 is a fresh load, so the old items are cleared before the new ones are appended.
        if (VideoDetailFragment.getPageIndex(fragment) == 1) {
            VideoDetailFragment.getBeanList(fragment).clear();
        }
        
        VideoDetailFragment.getBeanList(fragment).addAll(apiResponse.getData().getInfo());
        VideoDetailFragment.getAdapter(fragment).notifyDataSetChanged();
        
        // Only the first page scrolls back to the top.
        if (VideoDetailFragment.getPageIndex(fragment) == 1) {
            VideoDetailFragment.callScrollToFirst(fragment);
        } else {
            VideoDetailFragment.getRefreshLayout(fragment).t(false);
            VideoDetailFragment.getRefreshLayout(fragment).o(false);
        }
        
        VideoDetailFragment.setHasMore(fragment, apiResponse.getData().isNext());
        // The page index advances only after a success, so the next request asks for the following
        // page.
        VideoDetailFragment.nextPageIndex(fragment);
    }
}
