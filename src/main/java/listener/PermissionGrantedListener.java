/*
 * Starts the main screen's location client once location permissions are granted. The granted list
 * itself is not read, and fixes then come through the client's own listener.
 */
package listener;

import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * 定位权限已授予：开始定位
 */
public class PermissionGrantedListener implements Action<List<String>> {
    public final MainActivity activity;

    public PermissionGrantedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        // initLocation in onCreate has created the client before onResume asks.
        activity.locationClient.startLocation();
    }
}
