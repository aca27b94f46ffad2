// Stand-in for TUIKit's ConversationLayout, built in code: a TitleBarLayout (id conversation_title) over a
// ConversationListLayout showing the logged-in user's conversations, pinned first, then by last message.
// It reloads on the IM's refresh events while attached; pins are kept per user for the process, like the IM store.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import biz.fenrorel.xiaozhu.R;

public class ConversationLayout extends LinearLayout {
    // pinned conversations as "user/type/id"
    private static final Set<String> TOP = new HashSet<>();

    private final TitleBarLayout titleBar;
    private final ConversationListLayout conversationList;
    private boolean initialized;
    private final IMEventListener refresher = new IMEventListener() {
        @Override
        public void onRefreshConversation(List<TIMConversation> conversations) {
            loadConversation();
        }
    };

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        titleBar.setId(R.id.conversation_title);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void initDefault() {
        titleBar.setTitle("会话", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getLeftGroup().setVisibility(View.GONE);
        initialized = true;
        TUIKit.addIMEventListener(refresher);
        loadConversation();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /**
     * Pins the conversation, or unpins a pinned one.
     */
    public void setConversationTop(int position, ConversationInfo conversation) {
        conversation.setTop(!conversation.isTop());
        if (conversation.isTop()) {
            TOP.add(topKey(conversation));
        } else {
            TOP.remove(topKey(conversation));
        }
        loadConversation();
    }

    /**
     * Deletes the conversation and its messages from the IM.
     */
    public void deleteConversation(int position, ConversationInfo conversation) {
        TOP.remove(topKey(conversation));
        TIMManager.getInstance().deleteConversation(conversation.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, conversation.getId());
        loadConversation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initialized) {
            TUIKit.addIMEventListener(refresher);
            loadConversation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TUIKit.removeIMEventListener(refresher);
        super.onDetachedFromWindow();
    }

    private void loadConversation() {
        List<ConversationInfo> infos = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = new ConversationInfo();
            info.setId(conversation.getPeer());
            info.setTitle(conversation.getPeer());
            info.setGroup(conversation.getType() == TIMConversationType.Group);
            info.setTop(TOP.contains(topKey(info)));
            info.setUnRead((int) conversation.getUnreadMessageNum());
            TIMMessage last = conversation.getLastMsg();
            if (last != null) {
                info.setLastMessage(new MessageInfo(last));
                info.setLastMessageTime(last.timestamp());
            }
            infos.add(info);
        }
        // the IM lists the latest first; the stable sort keeps that order within pinned and unpinned
        Collections.sort(infos, (a, b) -> Boolean.compare(b.isTop(), a.isTop()));
        conversationList.setDataSource(infos);
    }

    private static String topKey(ConversationInfo info) {
        return TIMManager.getInstance().getLoginUser() + "/" + (info.isGroup() ? "g/" : "c/") + info.getId();
    }
}
