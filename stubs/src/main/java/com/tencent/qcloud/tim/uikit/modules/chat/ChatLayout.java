// Stand-in for TUIKit's ChatLayout, built in code: a TitleBarLayout (chat name; "返回" finishes the activity),
// the MessageLayout of the conversation and an InputLayout that sends text. setChatInfo opens the conversation
// and marks it read; while attached it reloads (and marks read) on the IM's refresh events.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private TIMConversation conversation;
    private final IMEventListener refresher = new IMEventListener() {
        @Override
        public void onRefreshConversation(List<TIMConversation> conversations) {
            loadMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        titleBar.getRightGroup().setVisibility(GONE);
        inputLayout.setMessageHandler(this::sendMessage);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        titleBar.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        TUIKit.addIMEventListener(refresher);
        loadMessages();
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    /**
     * Sends the message in this chat; a failure is toasted.
     */
    public void sendMessage(MessageInfo msg) {
        if (conversation == null) {
            return;
        }
        conversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败:" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                loadMessages();
            }
        });
    }

    public void exitChat() {
        TUIKit.removeIMEventListener(refresher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (conversation != null) {
            TUIKit.addIMEventListener(refresher);
            loadMessages();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        exitChat();
        super.onDetachedFromWindow();
    }

    private void loadMessages() {
        if (conversation == null) {
            return;
        }
        List<MessageInfo> infos = new ArrayList<>();
        for (TIMMessage message : conversation.getLocalMessages()) {
            infos.add(new MessageInfo(message));
        }
        messageLayout.setDataSource(infos);
        // only when something is unread: marking read raises a refresh, which reloads here
        if (conversation.getUnreadMessageNum() > 0) {
            conversation.setReadMessage(null, null);
        }
    }
}
