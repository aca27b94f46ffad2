/*
 * Handles the server reply to sending an uploaded video, the last step of the VideoUploader chain.
 * On failure it reports onError to the uploader's listener. On success it reports onSuccess with
 * an empty string, since this reply carries no URL, and shows a toast.
 */
package app.upload;

import app.toast.ToastHelper;
import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import app.net.ApiResponse;
import app.net.ApiSubscriber;

public class VideoSaveCallback extends ApiSubscriber<EmptyDTO> {

    public final VideoUploader uploader;

    public VideoSaveCallback(VideoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(String errorMsg, boolean isNetworkError) {
        if (uploader.getCallback() != null) {
            uploader.getCallback().onError();
        }
    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> response) {
        if (uploader.getCallback() != null) {
            uploader.getCallback().onSuccess("");
        }
        ToastHelper.show("视频发送成功");
    }
}
