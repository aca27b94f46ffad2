/*
 * Receives the outcome of the video info request. On success it wraps the returned info in a
 * single-item list and launches TikTokActivity with it. On failure it shows the message as a short
 * toast.
 */
package chat;

import app.net.ApiResponse;
import app.net.ApiSubscriber;

import app.main2.AppContextHolder;

import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.dto.video.VideoInfoDTO;
import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;

public class VideoLoadCallback extends ApiSubscriber<VideoInfoDTO> {
    public final VideoCardClickListener owner;

    public VideoLoadCallback(VideoCardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<VideoInfoDTO> response) {
        VideoInfoDTO dto = response.getData();
        ArrayList<TiktokBean> beans = new ArrayList<>();
        beans.add(dto.getInfo());
        // Launches with the application context, since this callback holds no activity.
        TikTokActivity.launchFromUserList(AppContextHolder.getAppContext(), beans);
    }


    @Override
    public void onFailure(String message, boolean error) {
        ToastUtil.toastShortMessage(message);
    }
}
