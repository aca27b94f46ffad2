// Stand-in for the Tencent IM SDK's TIMMessage: elements, offline push settings, sender and time (set on send/delivery).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMMessageOfflinePushSettings offlinePushSettings;
    String sender = "";
    TIMConversationType type = TIMConversationType.C2C;
    long time;
    long seq;

    /**
     * 0 when added, 1 for a null element.
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Sent by the logged-in user (an unsent message counts as one's own).
     */
    public boolean isSelf() {
        return sender.isEmpty() || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /**
     * Seconds since the epoch of sending or delivery.
     */
    public long timestamp() {
        return time / 1000;
    }
}
