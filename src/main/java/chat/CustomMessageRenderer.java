/*
 * Hooks a draw listener into a chat layout so that custom chat messages render as cards. For each
 * drawn message it decodes the custom element's bytes as JSON into a CustomMessage. It then picks
 * a binder by data_type: "user" goes to UserCardBinder and "video" to VideoCardBinder, and
 * anything else is only logged. Non-custom elements are ignored silently, while payloads that fail
 * to parse or parse to null are skipped after a warning.
 */
package chat;

import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 自定义消息渲染器
 */
public class CustomMessageRenderer {

    public static final String TAG = "CustomMessageRenderer";

    public Context context;

    public CustomMessageRenderer(Context context) {
        this.context = context;
    }

    /**
     * 连接自定义视图事件
     */
    public void attachCustomDrawListener(ChatLayout chatLayout) {
        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(
                new CustomDrawListener()
        );
    }

    /**
     * 自定义绘制监听器
     */
    public class CustomDrawListener implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
            // Only custom elements carry the JSON payload; other element types are left untouched
            // here.
            if (!(messageInfo.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem customElem = (TIMCustomElem) messageInfo.getElement();
            CustomMessage message = null;
            try {
                Gson converter = new Gson();
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String customData = new String(customElem.getData());
                message = converter.fromJson(customData, CustomMessage.class);
            } catch (Exception e) {
                Logger.logWarnArgs(CustomMessageRenderer.getTag(),
                        new Object[]{"invalid json: " + new String(customElem.getData()) + " " + e.getMessage()});
            }
            // Reached both when parsing threw and when Gson returned null, as it does for empty
            // data.
            if (message == null) {
                Logger.logWarnArgs(CustomMessageRenderer.getTag(),
                        new Object[]{"No Custom Data: " + new String(customElem.getData())});
                return;
            }
            // TextUtils.equals tolerates a null data_type, which then falls through to the warning
            // branch.
            if (TextUtils.equals(message.data_type, "user")) {
                UserCardBinder.bindUserCard(viewGroup, message);
            } else if (TextUtils.equals(message.data_type, "video")) {
                VideoCardBinder.bindVideoCard(viewGroup, message);
            } else {
                Logger.logWarnArgs(CustomMessageRenderer.getTag(),
                        new Object[]{"unsupported version: " + message.data_type});
            }
        }
    }

    public static String getTag() {
        return TAG;
    }
}
