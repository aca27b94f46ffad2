package app.account;

import app.prefs.UserInfoSettings;

/**
 * 当前账号：登录用户的信息保存在 UserInfoSettings 里；本机的设备信息见 DeviceInfo。
 */
public class AccountManager {

    public static AccountManager instance;

    public static DeviceInfo deviceInfo;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * 未登录时为 ""。
     */
    public String getUserId() {
        return UserInfoSettings.getInstance().getUserId();
    }
}
