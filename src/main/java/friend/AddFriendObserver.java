/*
 * Reports the result of an add-friend request as a toast: a fixed success text, or on failure the
 * message ApiSubscriber supplies. Network errors and other errors are shown the same way. The
 * loading options go straight to ApiSubscriber.
 */
package friend;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import biz.fenrorel.xiaozhu.ui.chat.FriendProfileActivity;

/**
 * 加好友回调：两种结果都只提示
 */
public class AddFriendObserver extends ApiSubscriber<EmptyDTO> {
    public final FriendProfileActivity activity;

    public AddFriendObserver(FriendProfileActivity activity, ApiView apiView, boolean showLoading, String loadingText) {
        super(apiView, showLoading, loadingText);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<EmptyDTO> response) {
        ToastHelper.show("添加好友成功!");
    }

    @Override
    public void onFailure(String message, boolean isNetworkError) {
        ToastHelper.show(message);
    }
}
