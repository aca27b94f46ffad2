package app.interceptor;

import Ld.q_2;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.account.AccountManager;
import app.account.DeviceInfo;
import app.util.AesHexCipher;

import biz.fenrorel.xiaozhu.dto.HeaderBean;
import biz.fenrorel.xiaozhu.dto.WifiInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import wg.H_2;
import wg.P_2;
import wg.V_2;

/**
 * Every request through this interceptor gets the extra entries, then fixed fields, then three
 * values passed through AesHexCipher.encrypt.
 */
public class HeaderInterceptor implements H_2 {

    public q_2 serializer = new q_2();

    public HashMap<String, Object> extraHeaders;

    public HeaderInterceptor(HashMap<String, Object> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    @Override
    public V_2 intercept(a_2 chain) throws IOException {
        P_2.a_2 builder = chain.request()
            .f();

        if (extraHeaders != null) {
            for (Map.Entry<String, Object> entry : extraHeaders.entrySet()) {
                // A null key or value in extraHeaders makes toString throw, failing the request.
                builder.a(entry.getKey(), entry.getValue().toString());
            }
        }

        builder.a("Connection", "close");

        String userId = AccountManager.getSession().getUserId();

        // A null or empty user id skips user_id here, but appSign still carries that value.
        if (!TextUtils.isEmpty(userId)) {
            builder.a("user_id", userId);
        }

        DeviceInfo deviceInfo = AccountManager.getDeviceInfo();

        HeaderBean appSign = new HeaderBean();

        appSign.setUser_id(userId);
        appSign.setDevice_udid(deviceInfo.getUdid());

        builder.a("device_model", deviceInfo.getModel());
        builder.a("device_platform", deviceInfo.getPlatform());
        builder.a("device_version", deviceInfo.getOsVersion());
        builder.a("device_height", String.valueOf(deviceInfo.getHeight()));
        builder.a("device_width", String.valueOf(deviceInfo.getWidth()));
        builder.a("device_scale", String.valueOf(deviceInfo.getScale()));
        builder.a("app_version", deviceInfo.getAppVersion());
        builder.a("app_build", deviceInfo.getAppBuild());
        builder.a("channel_name", "android_" + deviceInfo.getAppType() + "_" + deviceInfo.getAppBuild());
        builder.a("device_udid", deviceInfo.getUdid());
        builder.a("device_id", deviceInfo.getDeviceId());
        builder.a("device_idfa", deviceInfo.getIdfa());
        // The signed payload holds only the user id and udid, serialized by serializer and then
        // encrypted.
        builder.a("app_sign", AesHexCipher.encrypt(serializer.a(appSign)));
        builder.a("device_lat", deviceInfo.getLatitude());
        builder.a("device_lng", deviceInfo.getLongitude());
        builder.a("device_proxy", deviceInfo.getProxy());
        builder.a("app_type", deviceInfo.getAppType());

        // device_wifi is always sent; it stays empty when getWifiManager returns null.
        String wifi = "";

        WifiManager manager = deviceInfo.getWifiManager();

        if (manager != null) {
            WifiInfo connectionInfo = manager.getConnectionInfo();

            WifiInfoBean wifiInfo = new WifiInfoBean(connectionInfo);

            wifi = AesHexCipher.encrypt(serializer.a(wifiInfo));
        }


        builder.a("device_wifi", wifi);

        builder.a("tn", "encrypt");
        builder.a("push_token", deviceInfo.getPushToken());


        // Country and language are read from the default locale on each request, so a locale
        // change shows on the next call.
        Locale locale = Locale.getDefault();

        builder.a("device_country", locale.getCountry());
        builder.a("device_language", locale.getLanguage());

        builder.a("app_env", AesHexCipher.encrypt(serializer.a(deviceInfo.getEnvInfo())));

        return chain.proceed(builder.a()).C().a();
    }
}
