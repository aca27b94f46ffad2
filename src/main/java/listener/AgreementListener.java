/*
 * When the user accepts the agreement dialog, the app's current version name is stored as the
 * accepted agreement version, and then the splash screen's permission check runs.
 */
package listener;

import app.account.AccountManager;
import app.prefs.ConfigSettings;

import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

/**
 * 同意协议：记住同意的版本（同版本不再弹），然后检查权限
 */
public class AgreementListener implements dialog.AgreementDialog.AgreementListener {
    public final SplashActivity activity;

    public AgreementListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        ConfigSettings.getInstance().setAgreementVersion(AccountManager.getDeviceInfo().getVersionName());
        SplashActivity.checkPermissions(activity);
    }
}
