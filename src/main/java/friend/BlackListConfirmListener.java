/*
 * Runs when the user confirms blacklisting a friend. onConfirm sends an "add" blacklist request
 * for friendUserId through ApiClient, ties the subscription to the activity's lifecycle, shows a
 * loading text and toasts the outcome. The confirm dialog is closed right after subscribing,
 * without waiting for the result.
 */
package friend;

import app.dialog.ConfirmDialog;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.toast.ToastHelper;
import app.util.LifecycleTransformers;

import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import biz.fenrorel.xiaozhu.ui.chat.FriendProfileActivity;

/**
 * 确认拉黑：发送拉黑请求，关闭弹窗
 */
public class BlackListConfirmListener implements ConfirmDialog.ConfirmListener {
    public final FriendProfileActivity activity;
    public final String friendUserId;
    public final ConfirmDialog dialog;

    public BlackListConfirmListener(FriendProfileActivity activity, String friendUserId, ConfirmDialog dialog) {
        this.activity = activity;
        this.friendUserId = friendUserId;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The activity serves twice: as the lifecycle source for the transformer and as the
        // ApiView that shows the loading text.
        ApiClient.getInstance()
                .blacklist("add", friendUserId)
                .compose(LifecycleTransformers.lifecycleTransformer(activity))
                .subscribe(new ApiSubscriber<EmptyDTO>(activity, true, "请稍后...") {
                    @Override
                    public void onSuccess(ApiResponse<EmptyDTO> response) {
                        ToastHelper.show("加入黑名单成功!");
                    }

                    @Override
                    public void onFailure(String message, boolean isNetworkError) {
                        ToastHelper.show(message);
                    }
                });
        dialog.dismiss();
    }
}
