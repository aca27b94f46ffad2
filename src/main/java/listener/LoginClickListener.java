/*
 * One click handler for the login screen's close view, code label and login button, told apart by
 * view id; a click on any other id does nothing.
 */
package listener;

import android.view.View;

import app.toast.ToastHelper;
import app.util.InputValidator;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.LoginActivity;

/**
 * 登录页点击事件：关闭、获取验证码、登录
 */
public class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeButton) {
            activity.finish();
        } else if (id == R.id.rightTextView) {
            // The code is sent only for a phone number that passes the same check as login.
            String phone = activity.phoneInput.getText().toString();
            // A number that fails the check gets a toast and no request, and the label is left as
            // it was.
            if (!InputValidator.isValidMobile(phone)) {
                ToastHelper.show("请输入正确的手机号");
                return;
            }
            LoginActivity.sendSmsCode(activity, phone);
        } else if (id == R.id.loginButton) {
            // The login button hands off to submitLogin with no checks of its own here.
            LoginActivity.submitLogin(activity);
        }
    }
}
