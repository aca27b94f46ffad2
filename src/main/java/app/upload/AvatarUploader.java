/*
 * Drives an avatar upload through several asynchronous steps: get an upload token, send the file
 * to storage under a fresh key, save that key to the user profile, and report the returned URL.
 * AvatarTokenCallback, AvatarUploadListener and AvatarSaveCallback each hold this uploader and
 * call back into it. The listener field is read again at every step and may be null throughout.
 */
package app.upload;

import android.text.TextUtils;
import app.account.AccountManager;
import app.toast.ToastHelper;
import app.prefs.ConfigSettings;
import app.util.HashUtils;
import app.util.LifecycleTransformers;
import app.net.ApiClient;
import app.config.ConfigLoader;
import app.storage.Uploader;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AvatarUploader {

    public UploadCallback callback;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * onStart fires before the null-path check, so a null path produces onStart, then a toast,
     * then onError.
     */
    public void startUpload(String path) {
        if (callback != null) {
            callback.onStart();
        }
        if (path == null) {
            ToastHelper.show("上传头像失败!");
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        // Without a cached upload token the config is fetched first
        String token = ConfigSettings.getInstance().getUploadToken();
        if (TextUtils.isEmpty(token)) {
            ConfigLoader.load(new AvatarTokenCallback(this, path));
        } else {
            putFile(path, token);
        }
    }

    private void putFile(String path, String token) {
        Uploader uploader = new Uploader();
        // Each call hashes a new random UUID, so uploading the same file again gives a different
        // key under the avatar/ prefix.
        String key = "avatar/" + HashUtils.stringMd5(UUID.randomUUID() + "");
        Map<String, String> params = new HashMap<>();
        // These entries go with the file through UploadOptions and record the current user and the
        // avatar origin.
        params.put("x:user_id", AccountManager.getInstance().getUserId());
        params.put("x:from", "avatar");
        UploadOptions options = new UploadOptions(params, null, false, null, null);
        uploader.upload(path, key, token, new AvatarUploadListener(this), options);
    }

    /**
     * Called by AvatarUploadListener once the storage upload succeeds; the server reply is
     * observed on the main thread through the IO-to-main transformer.
     */
    void submitAvatar(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("oper", "avatar");
        params.put("key", key);
        ApiClient.getInstance().saveUserInfo(params).compose(LifecycleTransformers.ioMainTransformer()).subscribe(new AvatarSaveCallback(this));
    }

    public void uploadWithToken(String path, String token) {
        putFile(path, token);
    }

    public UploadCallback getCallback() {
        return this.callback;
    }

    public interface UploadCallback {
        void onStart();

        void onSuccess(String url);

        void onError();
    }
}
