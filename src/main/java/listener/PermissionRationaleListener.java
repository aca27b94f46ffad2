/*
 * Before location permissions are asked for again, shows a dialog that lists them under a fixed
 * message. Continue tells the RequestExecutor to go on with the request, and cancel tells it to
 * stop.
 */
package listener;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.common.MessageBuilder;

import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 再次申请定位权限前说明用途，用户选择继续或取消
 */
public class PermissionRationaleListener implements Rationale<List<String>> {
    public final MainActivity activity;

    public PermissionRationaleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // The dialog is built on the context passed in, not on the held activity.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(MessageBuilder.buildMessage(context, "需要以下权限来推荐附近的内容:", permissions))
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
