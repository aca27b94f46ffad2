/*
 * Resumes an avatar upload that had to wait for configuration because no upload token was cached.
 * On success it stores the fetched defaults through ConfigSettings, then continues the upload of
 * the captured file path using their token. On failure it reports onError to the uploader's
 * listener, if one is set.
 */
package app.upload;

import app.prefs.ConfigSettings;
import biz.fenrorel.xiaozhu.dto.ConfigInfo;
import biz.fenrorel.xiaozhu.dto.config.ConfigDTO;
import app.net.ApiResponse;
import app.net.ApiSubscriber;

public class AvatarTokenCallback extends ApiSubscriber<ConfigDTO> {

    public final AvatarUploader uploader;
    public final String filePath;

    public AvatarTokenCallback(AvatarUploader uploader, String filePath) {
        this.uploader = uploader;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(String errorMsg, boolean isNetworkError) {
        if (uploader.getCallback() != null) {
            uploader.getCallback().onError();
        }
    }

    @Override
    public void onSuccess(ApiResponse<ConfigDTO> response) {
        ConfigInfo config = response.getData().getDefaults();
        ConfigSettings.getInstance().saveConfig(config);
        uploader.uploadWithToken(filePath, config.getUpload_token());
    }

}
