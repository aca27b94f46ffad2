/*
 * Handles a tap on a popup menu row. Row index i picks the action from the fragment's shared
 * actions list, the same list the popup's adapter displays. That action's listener receives the
 * conversation position and info captured when the menu was opened. The popup is dismissed
 * afterwards in every case, including when the action has no listener.
 */
package app.main;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class PopMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ConversationFragment fragment;
    public final int position;
    public final ConversationInfo info;

    public PopMenuItemClickListener(ConversationFragment fragment, int position, ConversationInfo info) {
        this.fragment = fragment;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PopMenuAction action = ConversationFragment.getActions(fragment).get(i);
        if (action.getActionClickListener() != null) {
            action.getActionClickListener().onActionClick(position, info);
        }
        ConversationFragment.getPopupWindow(fragment).dismiss();
    }
}
