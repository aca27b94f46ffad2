/*
 * Connects the conversation list to the fragment: a tap on any row forwards that row's
 * ConversationInfo, and the fragment builds a ChatInfo from it and starts the chat screen. The row
 * index is not used.
 */
package app.main;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 会话点击事件，打开聊天界面
 */
public class ConversationItemClickListener implements ConversationListLayout.OnItemClickListener {
    public final ConversationFragment fragment;

    public ConversationItemClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int i, ConversationInfo conversationInfo) {
        ConversationFragment.forwardOpenChat(fragment, conversationInfo);
    }
}
