/*
 * Receives AMap location updates for the main screen and writes each successful fix into the
 * shared DeviceInfo as latitude and longitude strings.
 */
package listener;

import app.account.AccountManager;
import app.account.DeviceInfo;

import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位结果：经纬度存入设备信息，随请求头发给服务器
 */
public class MapLocationCallback implements AMapLocationListener {
    public final MainActivity activity;

    public MapLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is a successful fix; a failed one keeps the last known position.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        DeviceInfo deviceInfo = AccountManager.getDeviceInfo();
        // Both values are stored through String.valueOf; for example, a latitude of 31.23 becomes
        // "31.23". The two fields are replaced together on every fix.
        deviceInfo.latitude = String.valueOf(location.getLatitude());
        deviceInfo.longitude = String.valueOf(location.getLongitude());
    }
}
