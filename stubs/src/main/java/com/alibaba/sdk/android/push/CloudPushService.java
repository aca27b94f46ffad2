// Stand-in for Aliyun push's CloudPushService (no push server here): device registration and account binding.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /**
     * Registers this device; the callback gets "success" once getDeviceId has the device id.
     */
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void setNotificationSmallIcon(int iconId);
}
