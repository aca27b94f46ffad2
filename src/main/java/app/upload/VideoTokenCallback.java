/*
 * Resumes a video upload that had to wait for configuration because no upload token was cached. It
 * carries the file path and the caller's parameter map through the fetch. On success it stores the
 * fetched defaults through ConfigSettings and continues the upload with their token. On failure it
 * reports onError to the uploader's listener, if one is set.
 */
package app.upload;

import app.prefs.ConfigSettings;
import biz.fenrorel.xiaozhu.dto.ConfigInfo;
import biz.fenrorel.xiaozhu.dto.config.ConfigDTO;
import java.util.Map;
import app.net.ApiResponse;
import app.net.ApiSubscriber;

public class VideoTokenCallback extends ApiSubscriber<ConfigDTO> {

    public final VideoUploader uploader;
    public final String filePath;
    public final Map params;

    public VideoTokenCallback(VideoUploader uploader, String filePath, Map params) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.params = params;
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
        uploader.uploadWithToken(filePath, config.getUpload_token(), params);
    }

}
