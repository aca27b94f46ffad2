/*
 * Applies the server's answer to a like toggle to one video in the feed. It compares the returned
 * like status with the local copy and, only when they differ, adjusts the video's like count and
 * redraws that page's counters through the feed fragment's adapter. Failures are ignored, so the
 * local state stays as it was.
 */
package app.tiktok.ui;

import android.text.TextUtils;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.ui.adapter.TiktokPagerAdapter;
import app.util.NumberUtils;
import biz.fenrorel.xiaozhu.dto.OperResultDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

public class LikeCallback extends ApiSubscriber<TiktokBean> {

    public final TikTokFeedFragment fragment;
    public final TiktokBean video;
    public final TiktokPagerAdapter.TiktokPageViewHolder holder;

    public LikeCallback(TikTokFeedFragment fragment, ApiView view, boolean showLoading, TiktokBean video, TiktokPagerAdapter.TiktokPageViewHolder holder) {
        super(view, showLoading);
        this.fragment = fragment;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onSuccess(ApiResponse<TiktokBean> response) {
        String likeStatus = response.getData().getRelation_like_status();
        // Only a change of the like status moves the count (down and share answer the status too).
        if (TextUtils.equals(likeStatus, video.getRelation_like_status())) return;

        // A new status of "1" raises the stored count through NumberUtils.incrementString and "0"
        // lowers it; any other value leaves both the status and the count untouched.
        if (TextUtils.equals(likeStatus, "1")) {
            video.setRelation_like_status(likeStatus);
            video.setBelike_num(NumberUtils.incrementString(video.getBelike_num()));
            TikTokFeedFragment.getAdapter(fragment).bindCounts(holder, video);
        } else if (TextUtils.equals(likeStatus, "0")) {
            video.setRelation_like_status(likeStatus);
            video.setBelike_num(NumberUtils.decrementString(video.getBelike_num()));
            TikTokFeedFragment.getAdapter(fragment).bindCounts(holder, video);
        }
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {

    }
}
