/*
 * Click handler for a video card. It fetches the video's info by video_id on the I/O scheduler and
 * delivers the result to a VideoLoadCallback on the Android main thread.
 */
package chat;

import android.view.View;

import app.net.ApiClient;

import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

/**
 * 视频卡片点击事件
 */
public final class VideoCardClickListener implements View.OnClickListener {

    public final CustomMessage message;

    public VideoCardClickListener(CustomMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // A card bound without a message does nothing when tapped.
        if (message == null) {
            return;
        }
        // 视频播放逻辑
        String id = message.video_id;
        ApiClient.getInstance()
                .getVideoInfo(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new VideoLoadCallback(this));
    }


}
