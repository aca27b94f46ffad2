/*
 * Pop-menu action that deletes a conversation: on click it casts the data to ConversationInfo and
 * asks the fragment's ConversationLayout to delete it at the given list position.
 */
package app.main;

import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationDeleteClickListener implements PopActionClickListener {
    public final ConversationFragment fragment;

    public ConversationDeleteClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(int position, Object data) {
        ConversationFragment.getConversationLayout(fragment).deleteConversation(position, (ConversationInfo) data);
    }
}
