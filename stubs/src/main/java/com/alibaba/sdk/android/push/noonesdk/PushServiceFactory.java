// Stand-in for Aliyun push's PushServiceFactory: init and the CloudPushService. The stand-in service keeps a
// device id (random, made once and kept in the app's SharedPreferences "alicloud_push"); with no push server, an
// account is bound and a notification icon set for nothing; callbacks run on the main thread (posted), as the SDK calls back later.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final PushService SERVICE = new PushService();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class PushService implements CloudPushService {
        private String deviceId;

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            if (appContext == null) {
                post(() -> callback.onFailed("NOT_INITIALIZED", "PushServiceFactory.init was not called"));
                return;
            }
            SharedPreferences prefs = appContext.getSharedPreferences("alicloud_push", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            deviceId = id;
            post(() -> callback.onSuccess("success"));
        }

        @Override
        public synchronized String getDeviceId() {
            return deviceId;
        }

        @Override
        public synchronized void bindAccount(String account, CommonCallback callback) {
            if (deviceId == null) {
                post(() -> callback.onFailed("NOT_REGISTERED", "device is not registered"));
            } else if (TextUtils.isEmpty(account)) {
                post(() -> callback.onFailed("INVALID_ACCOUNT", "account is empty"));
            } else {
                post(() -> callback.onSuccess(account));
            }
        }

        @Override
        public synchronized void unbindAccount(CommonCallback callback) {
            post(() -> callback.onSuccess("success"));
        }

        @Override
        public synchronized void setNotificationSmallIcon(int iconId) {
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
