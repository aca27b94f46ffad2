/*
 * Pop-menu action behind the top/cancel-top row: it casts the data to ConversationInfo and passes
 * it with its list position to the fragment's ConversationLayout.setConversationTop.
 */
package app.main;

import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationTopClickListener implements PopActionClickListener {
    public final ConversationFragment fragment;

    public ConversationTopClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(int position, Object data) {
        ConversationFragment.getConversationLayout(fragment).setConversationTop(position, (ConversationInfo) data);
    }
}
