/*
 * Handles the server reply after an avatar key is saved to the user profile, which is the last
 * step of the AvatarUploader chain. On failure it forwards onError to the uploader's listener. On
 * success it passes the returned avatar URL to that listener and shows a toast, even when no
 * listener is set.
 */
package app.upload;

import app.toast.ToastHelper;
import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import app.net.ApiResponse;
import app.net.ApiSubscriber;

public class AvatarSaveCallback extends ApiSubscriber<SaveUserInfoDTO> {

    public final AvatarUploader uploader;

    public AvatarSaveCallback(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(String errorMsg, boolean isNetworkError) {
        if (uploader.getCallback() != null) {
            uploader.getCallback().onError();
        }
    }

    @Override
    public void onSuccess(ApiResponse<SaveUserInfoDTO> response) {
        if (uploader.getCallback() != null) {
            uploader.getCallback().onSuccess(response.getData().getAvatar_url());
        }
        ToastHelper.show("头像保存成功");
    }
}
