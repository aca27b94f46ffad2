/*
 * Base screen that the app's activities extend. It implements the ApiView loading hooks with one
 * ProgressDialog, created lazily and reused. On create it registers with ActivityNavigator, tints
 * the status bar and, on request, joins EventBus. On finish it removes itself from ActivityStack.
 * It reports pause and resume to Umeng analytics.
 */
package biz.fenrorel.xiaozhu.baseui.activity;

import org.greenrobot.eventbus.EventBus;

import biz.fenrorel.xiaozhu.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import app.net.ApiView;

import app.navigation.ActivityNavigator;
import navigation.ActivityStack;

public class BaseActivity extends RxAppCompatActivity implements ApiView {
    /**
     * Set to this in onCreate, so it is null before that point.
     */
    public BaseActivity activity;
    /**
     * Created on the first show call and reused after that. It stays null if loading is never
     * shown.
     */
    public ProgressDialog progressDialog = null;

    @Override
    public void showLoading(String message) {
        // A null or empty message shows the dialog with no text. Otherwise the text is set first.
        if (TextUtils.isEmpty(message)) {
            showProgress();
        } else {
            showProgressWithMessage(message);
        }
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * The dialog can be closed with back, but not by touching outside it.
     */
    private final void ensureProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showProgressWithMessage(String message) {
        ensureProgressDialog();
        this.progressDialog.setMessage(message);
        // setMessage also updates a dialog that is already visible. show is only called when it is
        // hidden.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    public void dismissProgress() {
        ProgressDialog dialog = this.progressDialog;
        // Safe to call before any show, when the dialog has not been created yet.
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void showProgress() {
        ensureProgressDialog();
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityStack.remove(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        ActivityNavigator.register(this);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.bg));
        // Subclasses return true to be registered on EventBus here and unregistered in onDestroy.
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Read in both onCreate and onDestroy, so an override must return the same value each time.
     */
    public boolean needsEventBus() {
        return false;
    }

    /**
     * Empty hook. Nothing in this class calls it.
     */
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister is called only when isRegistered reports this activity.
        if (needsEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so Umeng sees each interval the activity spends in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
