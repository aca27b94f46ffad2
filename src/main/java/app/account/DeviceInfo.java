/*
 * Gathers the values sent in request headers: a persistent random id, the system Android id,
 * model, OS version, screen metrics, app build data, location, push token and proxy state. Most
 * getters read the application Context or Build on each call, so AppContextHolder must already be
 * initialized. Text getters pass through ascii. Other code writes the public fields, which are
 * read back through their sanitized getters. One shared instance comes from
 * AccountManager.getDeviceInfo.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import app.main2.AppConfig;
import app.main2.AppContextHolder;
import app.prefs.ConfigSettings;
import app.prefs.DeviceSettings;
import biz.fenrorel.xiaozhu.dto.APPEnvBean;

/**
 * 设备信息，用于请求头。字符串取值都不为 null 且只含 ASCII（OkHttp 不接受 null 或非 ASCII 的请求头）。
 */
public class DeviceInfo {

    // 定位结果（纬度、经度），定位成功后写入
    public String latitude = "";
    public String longitude = "";
    // 推送的设备 id
    public String pushToken = "";
    // 广告标识（Android 上没有，保持为空）
    public String idfa = "";

    /**
     * 每次取当前的应用 Context（AppContextHolder.init 之后）。
     */
    public Context getContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * 安装后第一次取时生成，保存在 DeviceSettings 里，之后不变。
     */
    public String getUdid() {
        // A UUID string is 36 ASCII characters, so it needs no ascii() pass.
        DeviceSettings settings = DeviceSettings.getInstance();
        String uuid = settings.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            settings.setUuid(uuid);
        }
        return uuid;
    }

    public String getDeviceId() {
        // ANDROID_ID may come back null; ascii turns that into "".
        return ascii(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getIdfa() {
        return ascii(idfa);
    }

    public String getModel() {
        return ascii(Build.MODEL);
    }

    public String getPlatform() {
        return "android";
    }

    public String getOsVersion() {
        return ascii(Build.VERSION.RELEASE);
    }

    public int getHeight() {
        // Read from the current display metrics on each call, so height and width swap after
        // rotation.
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public int getWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public float getScale() {
        // Pixels per dp; for example 3.0 means 1 dp is 3 pixels.
        return getContext().getResources().getDisplayMetrics().density;
    }

    public String getAppVersion() {
        // Build-time constants. getAppVersion and getVersionName return the same value.
        return AppConfig.VERSION_NAME;
    }

    public String getAppBuild() {
        return String.valueOf(AppConfig.VERSION_CODE);
    }

    public String getAppType() {
        return AppConfig.FLAVOR;
    }

    public String getVersionName() {
        return AppConfig.VERSION_NAME;
    }

    /**
     * 用户同意协议时的版本（ConfigSettings 的 AgreementVersion），和 getVersionName 不同时要重新同意。
     */
    public String getSavedVersionName() {
        // Callers compare this with getVersionName to decide whether the agreement must be
        // accepted again.
        return ConfigSettings.getInstance().getAgreementVersion();
    }

    /**
     * 当前登录的账号（用户 id，未登录为 ""）。
     */
    public String getCurrentAccount() {
        return AccountManager.getInstance().getUserId();
    }

    /**
     * 上次请求定位权限时的账号（ConfigSettings 的 LocationPermission），每个账号只问一次。
     */
    public String getStoredAccount() {
        return ConfigSettings.getInstance().getLocationPermission();
    }

    public String getLatitude() {
        return ascii(latitude);
    }

    public String getLongitude() {
        return ascii(longitude);
    }

    /**
     * 代理或VPN："1" 正在使用（设了 http.proxyHost，或当前网络是 VPN），"0" 没有；每次取时判断。
     */
    public String getProxy() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23. Below that, or without a ConnectivityManager,
        // capabilities stay null and only the proxy property decides.
        NetworkCapabilities capabilities = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && manager != null
                ? manager.getNetworkCapabilities(manager.getActiveNetwork()) : null;
        boolean vpn = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        // The conditional binds last, so either a proxy host or a VPN transport gives "1".
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost")) || vpn ? "1" : "0";
    }

    public String getPushToken() {
        return ascii(pushToken);
    }

    public WifiManager getWifiManager() {
        return (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 本机是否装有支付宝、抖音、快手、微信："1" 装了，"0" 没装。
     */
    public APPEnvBean getEnvInfo() {
        APPEnvBean env = new APPEnvBean();
        // Fixed package names. Each result is "1" or "0" from installed.
        env.setAli(installed("com.eg.android.AlipayGphone"));
        env.setDouyin(installed("com.ss.android.ugc.aweme"));
        env.setKuaishou(installed("com.smile.gifmaker"));
        env.setWx(installed("com.tencent.mm"));
        return env;
    }

    public String installed(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not present or not
            // visible to this app, which reads as "0".
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return "1";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * null 变成 ""，非 ASCII 的可见字符换成 '?'。
     */
    public static String ascii(String value) {
        if (value == null) {
            return "";
        }
        // Keeps the length char for char. For example, "Pixel é" becomes "Pixel ?", and tabs,
        // newlines and each half of a surrogate pair also become '?'.
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            builder.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return builder.toString();
    }
}
