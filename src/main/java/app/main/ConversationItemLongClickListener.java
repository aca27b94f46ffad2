/*
 * Relays a long press on a conversation row to the fragment, together with the pressed view, its
 * index and its ConversationInfo. The fragment uses the view's position to place the popup menu
 * and keeps the index and info for the chosen action.
 */
package app.main;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 长按列表项，显示Pop弹层+菜单
 */
public class ConversationItemLongClickListener implements ConversationListLayout.OnItemLongClickListener {
    public final ConversationFragment fragment;

    public ConversationItemLongClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnItemLongClick(View view, int i, ConversationInfo conversationInfo) {
        ConversationFragment.forwardItemLongClick(fragment, view, i, conversationInfo);
    }
}
