/*
 * Abstract fragment base that reports loading through its host BaseActivity's progress dialog and
 * builds one root view per instance through the subclass's createView. When needsEventBus returns
 * true, it registers with the default EventBus on first view creation and unregisters in
 * onDestroy. Back presses are declined by default.
 */
package fragment.base;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;

import com.trello.rxlifecycle3.components.support.RxFragment;

import app.net.ApiView;

public abstract class BaseFragment  extends RxFragment implements ApiView, BackPressHandler {

    /**
     * Set in onAttach only when the attaching context is a BaseActivity. The progress methods here
     * all call through this field.
     */
    public BaseActivity baseActivity;
    public Activity activity;

    public View rootView;

    @Override
    public void showLoading(String message) {
        // A null or empty message shows the plain progress dialog, and any other text shows the
        // dialog with that message.
        if (TextUtils.isEmpty(message)) {
            baseActivity.showProgress();
        } else {
            baseActivity.showProgressWithMessage(message);
        }
    }

    @Override
    public void hideLoading() {
        baseActivity.dismissProgress();
    }

    /**
     * Shows the host BaseActivity's progress dialog with the given message.
     */
    public void showProgressWithMessage(String message) {
        baseActivity.showProgressWithMessage(message);
    }

    public void dismissProgress() {
        baseActivity.dismissProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only while rootView is null. Later calls return the same instance, so
        // EventBus registration also happens at most once for as long as rootView stays set.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);

            if (needsEventBus()) {
                EventBus.getDefault().register(this);
            }
        }
        // A reused view may still be attached to its previous container, and Android does not
        // allow a view with a parent to be added elsewhere, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This uses the same needsEventBus() condition as onCreateView.
        if (needsEventBus()) {
            // The isRegistered check skips unregistering when registration never happened, such as
            // when onDestroy runs without a prior onCreateView.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public boolean needsEventBus() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
}
