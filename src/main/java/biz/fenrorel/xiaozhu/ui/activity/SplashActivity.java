/*
 * On launch, shows an agreement dialog when the app's current version name differs from the saved
 * one, and otherwise checks the required permissions, asking for any that are missing before
 * opening MainActivity. The permission list is read from the application object when the activity
 * is built. Outside callbacks for the dialog and the permission outcomes reach back into the
 * activity through its public static accessors and setters. Those accessors read and write the two
 * request fields and re-enter the private steps.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import app.main2.AppContextHolder;

import app.util.DeviceUtils;

import app.account.AccountManager;

import app.account.DeviceInfo;

import dialog.AgreementDialog;

import app.permission.PermissionUtils;

import android.os.Bundle;
import android.text.TextUtils;

import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;

import request.PermissionRequest;

import app.navigation.ActivityNavigator;

import listener.AgreementListener;
import listener.PermissionCompleteAction;
import listener.PermissionDeniedAction;
import listener.PermissionGrantedAction;

public class SplashActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0x01;

    /**
     * Written and read only through the static setters and getters below, so outside callbacks can
     * hold on to a request between steps.
     */
    public PermissionRequest mainRequest;
    public PermissionRequest permissionRequest;
    public final String[] permissions;
    public AgreementDialog agreementDialog;

    public SplashActivity() {
        super();
        // The application context must be an ApplicationMaster, or this cast throws as soon as the
        // system creates the activity.
        permissions = ((ApplicationMaster) AppContextHolder.getAppContext()).getRequiredPermissions();
    }

    // Accessors used by the callbacks in the listener package
    public static AgreementDialog getAgreementDialog(SplashActivity activity) {
        return activity.agreementDialog;
    }

    /**
     * Exposes the private check, so a callback can re-run the permission step after the dialog.
     */
    public static void checkPermissions(SplashActivity activity) {
        activity.checkPermissions();
    }

    public static PermissionRequest getPermissionRequest(SplashActivity activity) {
        return activity.permissionRequest;
    }

    public static void requestPermissions(SplashActivity activity) {
        activity.requestPermissions();
    }

    public static PermissionRequest getMainRequest(SplashActivity activity) {
        return activity.mainRequest;
    }

    private void checkPermissions() {
        // Missing permissions start a request; otherwise the app goes straight on to enterMain.
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            requestPermissions();
        } else {
            enterMain();
        }
    }

    /**
     * 版本变更后展示协议弹窗
     */
    private boolean isVersionChanged() {
        DeviceInfo deviceInfo = AccountManager.getDeviceInfo();
        // TextUtils.equals counts two nulls as equal, so no current and no saved name means
        // unchanged; a null saved name with a set current name counts as changed.
        return !TextUtils.equals(deviceInfo.getVersionName(), deviceInfo.getSavedVersionName());
    }

    private void showAgreementDialog() {
        // The dialog is built once and reused, so showing it again does not attach a second
        // listener or callback.
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog();
            agreementDialog.setAgreementListener(new AgreementListener(this));
            agreementDialog.setActivityCallback(this);
        }
        agreementDialog.show(getSupportFragmentManager(), "mAgreementDialog_MainAcitivity");
    }

    private void requestPermissions() {
        // Each outcome action keeps this activity, so the granted, denied and complete results can
        // each drive the next step here.
        PermissionUtils.with(this)
                .create()
                .permissions(permissions)
                .onGranted(new PermissionGrantedAction(this))
                .onDenied(new PermissionDeniedAction(this))
                .onComplete(new PermissionCompleteAction(this))
                .start();
    }

    public void enterMain() {
        // If MainActivity is already running, the splash only closes and drops back to it, so a
        // second copy is never started.
        if (!DeviceUtils.isActivityRunning(this, MainActivity.class)) {
            ActivityNavigator.start(this, MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaozhu_splash_view);
        // On a version change only the dialog is shown; the permission check is not started from
        // here.
        if (isVersionChanged()) {
            showAgreementDialog();
        } else {
            checkPermissions();
        }
    }

    /**
     * Returns the request it stores, so a caller can assign and use it in a single expression.
     */
    public static PermissionRequest setPermissionRequest(SplashActivity activity, PermissionRequest request) {
        activity.permissionRequest = request;
        return request;
    }

    public static PermissionRequest setMainRequest(SplashActivity activity, PermissionRequest request) {
        activity.mainRequest = request;
        return request;
    }

}
