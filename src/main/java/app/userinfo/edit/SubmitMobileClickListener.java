/*
 * Checks the form before binding a mobile: the number must pass isValidMobile and the code must
 * not be empty. Either failure shows a toast and stops; otherwise both go to submitMobile.
 */
package app.userinfo.edit;

import app.util.InputValidator;

import android.text.TextUtils;
import android.view.View;

import app.toast.ToastHelper;

public class SubmitMobileClickListener implements View.OnClickListener {

    public final MobileBindFragment fragment;

    public SubmitMobileClickListener(MobileBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String mobile = fragment.getMobileEdit().getText().toString();
        if (!InputValidator.isValidMobile(mobile)) {
            ToastHelper.show("请输入正确的手机号");
            return;
        }
        String code = fragment.getCodeEdit().getText().toString();
        // The mobile is checked first, so when both fields are wrong only the number toast
        // appears.
        if (TextUtils.isEmpty(code)) {
            ToastHelper.show("请输入验证码");
            return;
        }

        MobileBindFragment.submitMobile(fragment, mobile, code);
    }
}
