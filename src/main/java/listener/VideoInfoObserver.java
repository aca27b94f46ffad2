/*
 * Plays a single video fetched by id. On success, the returned info becomes the only item of a
 * list shown in a new TikTokFeedFragment on the play screen. On failure, the message is toasted
 * and nothing is shown.
 */
package listener;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.tiktok.ui.TikTokFeedFragment;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.dto.video.VideoInfoDTO;
import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

import java.util.ArrayList;

/**
 * 按视频id获取视频信息后打开播放
 */
public class VideoInfoObserver extends ApiSubscriber<VideoInfoDTO> {
    public final TikTokActivity activity;

    public VideoInfoObserver(TikTokActivity activity, ApiView apiView, boolean showLoading, String loadingText) {
        super(apiView, showLoading, loadingText);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<VideoInfoDTO> response) {
        // A one-item list holding only this video, played without paging.
        ArrayList<TiktokBean> beans = new ArrayList<>();
        // The fragment always receives exactly one entry, the info from this response.
        beans.add(response.getData().getInfo());
        TikTokActivity.showFragment(activity, TikTokFeedFragment.createInstance(TikTokFeedFragment.TYPE_USER_ONE, beans, 0, 1));
    }

    @Override
    public void onFailure(String message, boolean isNetworkError) {
        ToastHelper.show(message);
    }
}
