/*
 * Receives the result of a share sent by ShareSender. Success shows a toast and closes the
 * activity of the sender's fragment. Failure shows a toast and leaves the activity open.
 */
package app.profile;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ShareCallback implements TIMValueCallBack<TIMMessage> {
    public final ShareSender sender;

    public ShareCallback(ShareSender sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        //发送信息成功
        ToastUtil.toastShortMessage("分享成功!");
        sender.fragment.activity.finish();
    }

    @Override
    public void onError(int i, String s) {
        //发送信息失败
        ToastUtil.toastShortMessage("发送失败");
    }
}
