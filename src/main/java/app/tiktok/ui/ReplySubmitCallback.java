/*
 * Handles the server's answer to a posted comment or reply. On success it runs the sheet's success
 * callback, adds one to the video's reply count, redraws that page's counters and closes the menu
 * dialog through the feed fragment; failure leaves everything unchanged.
 */
package app.tiktok.ui;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.ui.adapter.TiktokPagerAdapter;
import app.util.NumberUtils;
import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

public class ReplySubmitCallback extends ApiSubscriber<String> {
    public final TikTokFeedFragment fragment;
    public final ReplyDialogFragment.ReplySuccessCallback callback;
    public final TiktokBean video;
    public final TiktokPagerAdapter.TiktokPageViewHolder holder;

    public ReplySubmitCallback(
            TikTokFeedFragment fragment, ApiView apiView, boolean showLoading, String loadingText, ReplyDialogFragment.ReplySuccessCallback callback, TiktokBean video, TiktokPagerAdapter.TiktokPageViewHolder holder) {
        super(apiView, showLoading, loadingText);
        this.fragment = fragment;
        this.callback = callback;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // The callback is optional; without one only the counter and the menu are updated.
        if (callback != null) {
            callback.onSuccess();
        }
        video.setReply_num(NumberUtils.incrementString(video.getReply_num()));
        TikTokFeedFragment.getAdapter(fragment).bindCounts(holder, video);
        TikTokFeedFragment.callDismissMenuDialog(fragment);
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {
    }
}
