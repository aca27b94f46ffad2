/*
 * Carries the new unread message count as a long, set when the event is built.
 */
package biz.fenrorel.xiaozhu.event;

/**
 * 未读消息数变了（EventBus）。
 */
public class MessageUnreadEvent {
    public long unReadCount;

    public MessageUnreadEvent(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getUnReadCount() {
        return unReadCount;
    }
}
