/*
 * When the update dialog is confirmed, opens the stored version update URL in whatever app handles
 * a VIEW intent for it. If no such app exists, a toast says so instead.
 */
package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.dialog.ConfirmDialog;
import app.prefs.ConfigSettings;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

/**
 * 确定升级：用浏览器打开新版本的下载地址（弹窗留着，回来时仍在）
 */
public class UpdateDialogListener implements ConfirmDialog.ConfirmListener {
    public final MainActivity activity;
    public final ConfigSettings settings;

    public UpdateDialogListener(MainActivity activity, ConfigSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onConfirm() {
        // The URL is read from settings when the button is pressed, so the value stored at that
        // moment is the one opened.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getVersionUpdateUrl()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show("没有可以打开下载地址的应用");
        }
    }
}
