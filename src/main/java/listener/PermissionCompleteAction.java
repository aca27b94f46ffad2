/*
 * After the splash screen's permission request ends, logs the permissions the callback passed and
 * whether the activity now holds every permission in its permissions list. It neither navigates
 * nor prompts.
 */
package listener;

import app.permission.PermissionUtils;
import app.util.Logger;

import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * 启动页权限申请结束（授予或拒绝之后）：记录结果
 */
public class PermissionCompleteAction implements Action<List<String>> {
    public final SplashActivity activity;

    public PermissionCompleteAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        Logger.logInfo("permission", permissions + " granted: " + PermissionUtils.hasPermissions(activity, activity.permissions));
    }
}
