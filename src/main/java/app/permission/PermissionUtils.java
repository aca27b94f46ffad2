/*
 * Wraps an activity so runtime permission requests can be built from it, and checks granted
 * permissions through AndPermission. Each create call returns a new PermissionRequest for the
 * wrapped activity.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

import request.PermissionRequest;

/**
 * The app's entry to AndPermission: with(activity).create() starts a runtime permission request.
 */
public class PermissionUtils {

    public final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionRequest create() {
        return new PermissionRequest(activity);
    }

    /**
     * True only when every permission is already granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }
}
