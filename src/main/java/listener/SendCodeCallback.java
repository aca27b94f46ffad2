/*
 * Handles the send-code request's result. A failure toasts the server or network message and
 * leaves the code label as it was. A success toasts and starts the login screen's countdown
 * through LoginActivity.startCountdown.
 */
package listener;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import biz.fenrorel.xiaozhu.ui.activity.LoginActivity;

/**
 * 获取验证码回调
 */
public class SendCodeCallback extends ApiSubscriber<EmptyDTO> {
    public final LoginActivity activity;

    public SendCodeCallback(LoginActivity activity, ApiView apiView, boolean showLoading, String loadingText) {
        super(apiView, showLoading, loadingText);
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg, boolean isNetworkError) {
        ToastHelper.show(msg);
    }

    /**
     * The countdown starts only after the server accepts the send.
     */
    @Override
    public void onSuccess(ApiResponse<EmptyDTO> response) {
        ToastHelper.show("验证码获取成功");
        LoginActivity.startCountdown(activity);
    }
}
