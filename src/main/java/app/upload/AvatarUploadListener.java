/*
 * Receives the storage upload result for an avatar file. A successful result moves on to saving
 * the uploaded key through AvatarUploader.submitAvatar. Any other result reports onError to the
 * uploader's listener.
 */
package app.upload;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import com.qiniu.android.storage.UpCompletionHandler;

public class AvatarUploadListener implements UpCompletionHandler {

    public final AvatarUploader uploader;

    public AvatarUploadListener(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject response) {
        if (respInfo.isOK()) {
            uploader.submitAvatar(key);
        } else {
            if (uploader.getCallback() != null) {
                uploader.getCallback().onError();
            }
        }
    }
}
