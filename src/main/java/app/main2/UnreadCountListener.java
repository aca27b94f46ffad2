/*
 * On each conversation refresh, computes an unread figure and posts it as a sticky
 * MessageUnreadEvent, so subscribers that register later still get the latest value.
 */
package app.main2;

import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.event.MessageUnreadEvent;

import com.tencent.imsdk.TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnreadCountListener extends IMEventListener {
    public final ApplicationMaster master;

    public UnreadCountListener(ApplicationMaster master) {
        this.master = master;
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        super.onRefreshConversation(conversations);
        long c2cUnread = 0;
        for (TIMConversation conversation : conversations) {
            c2cUnread += conversation.getUnreadMessageNum();
            // Stops at the first conversation with unread messages, so counts 0, 3, 5 post 3, and
            // no unread anywhere posts 0.
            if (c2cUnread > 0) break;
        }
        EventBus.getDefault().postSticky(new MessageUnreadEvent(c2cUnread));
    }
}
