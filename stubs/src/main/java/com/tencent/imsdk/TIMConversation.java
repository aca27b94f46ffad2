// Stand-in for the Tencent IM SDK's TIMConversation: one user's conversation with a peer, kept by TIMManager.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    // oldest first; guarded by TIMManager
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            return unread;
        }
    }

    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * The messages held here, oldest first.
     */
    public List<TIMMessage> getLocalMessages() {
        synchronized (TIMManager.getInstance()) {
            return new ArrayList<>(messages);
        }
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, msg, callBack);
    }

    /**
     * Marks everything read: the unread count goes to 0.
     */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        // lastRead is ignored here, so every message counts as read. In the SDK, a non-null
        // lastRead marks messages read only up to that message.
        TIMManager.getInstance().markRead(this, callBack);
    }
}
