/*
 * Blocks actions for users who are logged out or whose profile is incomplete, showing a toast and
 * opening the matching screen. A true result means the caller should stop.
 */
package app.common;

import android.app.Activity;

import app.account.AccountManager;
import app.navigation.ActivityNavigator;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.ui.activity.LoginActivity;

public class LoginGuard {
    public static boolean guardLogin(Activity activity) {
        // Login is checked first, so a logged-out user goes to login even if the profile is also
        // incomplete.
        if (AccountManager.getInstance().isLoggedOut()) {
            ToastHelper.show("未登录!");
            ActivityNavigator.start(activity, LoginActivity.class);
            return true;
        }
        if (AccountManager.getInstance().isProfileIncomplete()) {
            ToastHelper.show("请先完善个人信息!");
            CommActivity.startPerfectInfo(activity);
            return true;
        }
        return false;
    }

    public static boolean isProfileIncomplete() {
        return AccountManager.getInstance().isProfileIncomplete();
    }
}
