/*
 * Drives a video upload in the same steps as the avatar flow: get an upload token, either cached
 * or fetched with the config, send the file to storage under a fresh key, then send that key with
 * the caller's parameters to the server. The same map object given to startUpload is carried
 * through VideoTokenCallback and VideoUploadListener until submitVideo writes the key into it. The
 * listener field is read at each asynchronous step.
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

public class VideoUploader {
    public interface UploadCallback {
        void onStart();

        void onSuccess(String url);

        void onError();
    }

    public UploadCallback callback;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * A null path produces onStart, then a toast, then onError. params is not checked here, but it
     * must be non-null and mutable by the time submitVideo runs.
     */
    public void startUpload(String path, Map<String, String> params) {
        if (callback != null) {
            callback.onStart();
        }
        if (path == null) {
            ToastHelper.show("上传视频失败!");
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        // Without a cached upload token the config is fetched first
        String token = ConfigSettings.getInstance().getUploadToken();
        if (TextUtils.isEmpty(token)) {
            ConfigLoader.load(new VideoTokenCallback(this, path, params));
        } else {
            putFile(path, token, params);
        }
    }

    private void putFile(String path, String token, Map<String, String> params) {
        Uploader uploader = new Uploader();
        // The .mp4 suffix is part of the hashed input, so the key is video/ followed by the hash
        // alone, and it is new on every call.
        String key = "video/" + HashUtils.stringMd5(UUID.randomUUID() + ".mp4");
        // These options go with the storage upload only, while the caller's params are sent to the
        // server later in submitVideo.
        Map<String, String> opt_params = new HashMap<>();
        opt_params.put("x:user_id", AccountManager.getInstance().getUserId());
        opt_params.put("x:from", "video");
        UploadOptions options = new UploadOptions(opt_params, null, false, null, null);
        uploader.upload(path, key, token, new VideoUploadListener(this, params), options);
    }

    void submitVideo(String key, Map<String, String> params) {
        // The key is written into the caller's own map, which changes that map and replaces any
        // key entry already in it.
        params.put("key", key);
        ApiClient.getInstance().sendVideo(params).compose(LifecycleTransformers.ioMainTransformer()).subscribe(new VideoSaveCallback(this));
    }

    public void uploadWithToken(String path, String token, Map params) {
        putFile(path, token, params);
    }

    public UploadCallback getCallback() {
        return this.callback;
    }
}
