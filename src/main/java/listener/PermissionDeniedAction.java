/*
 * Handles denied permissions on the splash screen with a dialog that lists them. The positive
 * button either asks again or, when a permission is always denied, opens the system permission
 * settings page and finishes the splash activity. The negative button finishes the activity.
 */
package listener;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.common.MessageBuilder;

import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 启动页权限被拒绝：列出被拒绝的权限，可重试（总是拒绝时去设置页）或退出
 */
public class PermissionDeniedAction implements Action<List<String>> {
    public final SplashActivity activity;

    public PermissionDeniedAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        // "Always denied" means the system no longer shows the request, so only the settings page
        // can grant it; the app is left and checked again on the next start.
        final boolean alwaysDenied = AndPermission.hasAlwaysDeniedPermission(activity, permissions);
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(MessageBuilder.buildMessage(activity, "以下权限被拒绝,请允许后继续使用:", permissions))
                .setPositiveButton(alwaysDenied ? "去设置" : "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (alwaysDenied) {
                            // The settings page is started with SplashActivity.REQUEST_CODE, but
                            // because the activity finishes right after, no result from it is
                            // handled here.
                            AndPermission.with(activity).runtime().setting().start(SplashActivity.REQUEST_CODE);
                            activity.finish();
                        } else {
                            SplashActivity.requestPermissions(activity);
                        }
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
