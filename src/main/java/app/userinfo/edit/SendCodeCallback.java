/*
 * Handles the verification-code request: success shows a confirmation toast and starts the send
 * button's countdown, and failure only shows the server message, leaving the button clickable.
 */
package app.userinfo.edit;

import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;

import app.toast.ToastHelper;
import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

public class SendCodeCallback extends ApiSubscriber<EmptyDTO> {

    public final MobileBindFragment fragment;

    public SendCodeCallback(MobileBindFragment fragment, ApiView apiView, boolean showLoading,
        String loadingText) {
        super(apiView, showLoading, loadingText);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg, boolean isSystemError) {
        ToastHelper.show(msg);
    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> response) {
        ToastHelper.show("验证码获取成功");

        // Because the countdown starts here rather than on click, it runs only for codes that were
        // sent.
        MobileBindFragment.startCountdown(fragment);
    }
}
