/*
 * Handles the login request's result for LoginActivity. On success, the returned login is saved,
 * the IM login starts, a UserInfoEvent with the login's user info is posted on the default
 * EventBus, a toast is shown and the login screen closes. On failure, only the message is toasted
 * and the screen stays open.
 */
package listener;

import app.account.AccountManager;
import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;
import biz.fenrorel.xiaozhu.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录回调：保存登录信息和IM签名，登录IM，通知页面刷新用户信息，关闭登录页
 */
public class LoginCallback extends ApiSubscriber<UserInfoDTO> {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity, ApiView apiView, boolean showLoading, String loadingText) {
        super(apiView, showLoading, loadingText);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<UserInfoDTO> response) {
        UserInfoDTO login = response.getData();
        AccountManager.getInstance().saveLogin(login);
        // loginIm reads the IM name and signature saved just above.
        ApplicationMaster.getInstance().loginIm();
        EventBus.getDefault().post(new UserInfoEvent(login.getInfo()));
        ToastHelper.show("登录成功");
        // The screen closes last, so the event and the toast are already sent when it goes.
        activity.finish();
    }

    @Override
    public void onFailure(String message, boolean isNetworkError) {
        ToastHelper.show(message);
    }
}
