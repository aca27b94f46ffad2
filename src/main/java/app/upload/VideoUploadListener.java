/*
 * Receives the storage upload result for a video file. It keeps the caller's parameter map so
 * that, on success, VideoUploader.submitVideo can send the key together with those parameters. Any
 * other result reports onError to the uploader's listener.
 */
package app.upload;

import java.util.Map;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import com.qiniu.android.storage.UpCompletionHandler;

public class VideoUploadListener implements UpCompletionHandler {

    public final VideoUploader uploader;
    public final Map params;

    public VideoUploadListener(VideoUploader uploader, Map params) {
        this.uploader = uploader;
        this.params = params;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject response) {
        if (respInfo.isOK()) {
            uploader.submitVideo(key, params);
        } else {
            if (uploader.getCallback() != null) {
                uploader.getCallback().onError();
            }
        }
    }
}
