package app.userinfo.edit;

import app.util.InputValidator;

import android.view.View;

import biz.fenrorel.xiaozhu.R;

import app.toast.ToastHelper;

public class SendCodeClickListener implements View.OnClickListener {
    public final MobileBindFragment fragment;

    public SendCodeClickListener(MobileBindFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clicks from any view other than the send button are ignored. A mobile failing isValidMobile
     * shows a toast and no request is made.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.code_send_button) {
            String mobile = fragment.getMobileEdit().getText().toString();
            if (!InputValidator.isValidMobile(mobile)) {
                ToastHelper.show("请输入正确的手机号");
                return;
            }

            MobileBindFragment.requestCode(fragment,mobile);
        }
    }
}
