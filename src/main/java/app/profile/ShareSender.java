/*
 * Sends the fragment's share content, a JSON string, to the selected user as a one-to-one custom
 * IM message. The raw JSON becomes the element data. It is also parsed into a CustomMessage, whose
 * data_type picks the ext label and the offline push description. The send result goes to
 * ShareCallback, which closes the activity on success.
 */
package app.profile;

import android.text.TextUtils;

import app.ui.adapter.UserListAdapter;

import biz.fenrorel.xiaozhu.dto.UserInfo;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

public class ShareSender implements UserListAdapter.OnUserClickListener {
    public final ContentListFragment fragment;

    public ShareSender(ContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserSelected(UserInfo userInfo) {
        //获取会话扩展实例
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userInfo.getChat_name());
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        //添加一个自定义Elem
        TIMCustomElem customElem = new TIMCustomElem();
        //发送信息文本形式。有些信息只有发送文本，或显示的时候就要兼容接收文本。
        customElem.setData(ContentListFragment.getShareContent(fragment).getBytes());
        // The string is parsed only to read data_type; the bytes actually sent are the unparsed
        // string set above.
        CustomMessage customMessage = new Gson().fromJson(ContentListFragment.getShareContent(fragment),CustomMessage.class);
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        // A data_type other than user or video leaves both the ext label and the push description
        // unset.
        if (TextUtils.equals(customMessage.data_type,"user")) {
            customElem.setExt("[推荐用户]".getBytes());
            settings.setDescr("[推荐用户]");
        } else if (TextUtils.equals(customMessage.data_type,"video")) {
            customElem.setExt("[分享视频]".getBytes());
            settings.setDescr("[分享视频]");
        }
        msg.addElement(customElem);
        msg.setOfflinePushSettings(settings);
        //发送消息
        conversation.sendMessage(msg, new ShareCallback(this));
    }
}
