/*
 * Wraps one Qiniu UploadManager that the constructor configures from AppConfig.BASE_URL; upload
 * hands each call straight to it. The host is read once, so a later change of BASE_URL only
 * affects new Uploader instances.
 */
package app.storage;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.net.URI;

import app.main2.AppConfig;

/**
 * Qiniu form upload to the upload host of the setting AppConfig.BASE_URL (the host's root, over
 * plain http). Every file goes in one multipart POST (no chunked upload), and Qiniu's usage log
 * is neither kept nor sent.
 */
public class Uploader {

    public final UploadManager manager;

    public Uploader() {
        Config.isRecord = false;
        Config.isUpload = false;
        URI base = URI.create(AppConfig.BASE_URL);
        // An explicit port is kept and the path is dropped: a base URL with port 8080 gives
        // host:8080, and one without a port gives only the host name.
        String host = base.getPort() == -1 ? base.getHost() : base.getHost() + ":" + base.getPort();
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .putThreshhold(Integer.MAX_VALUE)
                .build();
        manager = new UploadManager(config);
    }

    /**
     * UploadManager.put: the handler gets the key, the response info and the server's JSON.
     */
    public void upload(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        manager.put(filePath, key, token, handler, options);
    }
}
