/*
 * Once the splash screen's permissions are granted, enterMain is called on the held activity; the
 * list of granted permissions is not read.
 */
package listener;

import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * 启动页权限全部授予：进入首页
 */
public class PermissionGrantedAction implements Action<List<String>> {
    public final SplashActivity activity;

    public PermissionGrantedAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.enterMain();
    }
}
