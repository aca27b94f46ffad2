/*
 * Toasts the location permissions denied on the main screen, listed after a fixed message. Nothing
 * is asked again from here and the screen carries on.
 */
package listener;

import app.common.MessageBuilder;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * 定位权限被拒绝：提示哪些权限没有给，不再追问（每个账号只问一次）
 */
public class PermissionDeniedListener implements Action<List<String>> {
    public final MainActivity activity;

    public PermissionDeniedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastHelper.show(MessageBuilder.buildMessage(activity, "以下权限被拒绝,附近的内容将无法推荐:", permissions).toString());
    }
}
