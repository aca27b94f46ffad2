/*
 * Stamps each outgoing OkHttp request with headers taken from a caller-supplied map, the current
 * user id, the default locale and the device and app details held by AccountManager. Three values
 * (app_sign, device_wifi, app_env) are first serialized to JSON with Gson and then passed through
 * AesHexCipher.encrypt. Every header is set with header(), which replaces any earlier value of the
 * same name, so the fixed headers below override clashing extraHeaders entries; for example, an
 * extraHeaders "Connection" entry ends up as "close".
 */
package app.interceptor;

import com.google.gson.Gson;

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

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * One Gson instance is shared across calls to turn the beans into JSON before encryption.
     */
    public Gson serializer = new Gson();

    /**
     * May be null, in which case it is skipped; toString is called on every value, so the values
     * must be non-null.
     */
    public HashMap<String, Object> extraHeaders;

    public HeaderInterceptor(HashMap<String, Object> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request()
            .newBuilder();

        if (extraHeaders != null) {
            for (Map.Entry<String, Object> entry : extraHeaders.entrySet()) {
                // The caller's entries are applied first so that the fixed headers set later win
                // on any name clash.
                builder.header(entry.getKey(), entry.getValue().toString());
            }
        }

        builder.header("Connection", "close");

        String userId = AccountManager.getInstance().getUserId();

        // The user_id header is only sent when the id is non-empty, but the signed bean below
        // carries userId either way.
        if (!TextUtils.isEmpty(userId)) {
            builder.header("user_id", userId);
        }

        DeviceInfo deviceInfo = AccountManager.getDeviceInfo();

        HeaderBean appSign = new HeaderBean();

        appSign.setUser_id(userId);
        appSign.setDevice_udid(deviceInfo.getUdid());

        builder.header("device_model", deviceInfo.getModel());
        builder.header("device_platform", deviceInfo.getPlatform());
        builder.header("device_version", deviceInfo.getOsVersion());
        builder.header("device_height", String.valueOf(deviceInfo.getHeight()));
        builder.header("device_width", String.valueOf(deviceInfo.getWidth()));
        builder.header("device_scale", String.valueOf(deviceInfo.getScale()));
        builder.header("app_version", deviceInfo.getAppVersion());
        builder.header("app_build", deviceInfo.getAppBuild());
        // The channel name is built from the app type and build; for example, type "main" with
        // build "120" gives "android_main_120".
        builder.header("channel_name", "android_" + deviceInfo.getAppType() + "_" + deviceInfo.getAppBuild());
        builder.header("device_udid", deviceInfo.getUdid());
        builder.header("device_id", deviceInfo.getDeviceId());
        builder.header("device_idfa", deviceInfo.getIdfa());
        // Encrypted JSON of a bean that holds only the user id and the device udid.
        builder.header("app_sign", AesHexCipher.encrypt(serializer.toJson(appSign)));
        builder.header("device_lat", deviceInfo.getLatitude());
        builder.header("device_lng", deviceInfo.getLongitude());
        builder.header("device_proxy", deviceInfo.getProxy());
        builder.header("app_type", deviceInfo.getAppType());

        // Stays empty when there is no WifiManager, so the device_wifi header is still sent, with
        // an empty value.
        String wifi = "";

        WifiManager manager = deviceInfo.getWifiManager();

        if (manager != null) {
            WifiInfo connectionInfo = manager.getConnectionInfo();

            WifiInfoBean wifiInfo = new WifiInfoBean(connectionInfo);

            wifi = AesHexCipher.encrypt(serializer.toJson(wifiInfo));
        }


        builder.header("device_wifi", wifi);

        builder.header("tn", "encrypt");
        builder.header("push_token", deviceInfo.getPushToken());


        // Country and language are read from the default locale on each request, so a locale
        // change takes effect on the next call.
        Locale locale = Locale.getDefault();

        builder.header("device_country", locale.getCountry());
        builder.header("device_language", locale.getLanguage());

        builder.header("app_env", AesHexCipher.encrypt(serializer.toJson(deviceInfo.getEnvInfo())));

        // The response is passed back as a rebuilt copy with the same content.
        return chain.proceed(builder.build()).newBuilder().build();
    }
}
