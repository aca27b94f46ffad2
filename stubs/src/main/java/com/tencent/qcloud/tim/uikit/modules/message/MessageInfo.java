// Stand-in for TUIKit's MessageInfo: a TIMMessage as the chat list shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfo {
    private final TIMMessage timMessage;

    public MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    /**
     * The message's first element, null for an empty message.
     */
    public TIMElem getElement() {
        return timMessage.getElementCount() > 0 ? timMessage.getElement(0) : null;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /**
     * A one-line text for the message: the text, or for a custom message its push description or "[自定义消息]".
     */
    public String getExtra() {
        TIMElem elem = getElement();
        if (elem instanceof TIMTextElem) {
            return ((TIMTextElem) elem).getText();
        }
        if (elem instanceof TIMCustomElem) {
            if (timMessage.getOfflinePushSettings() != null && timMessage.getOfflinePushSettings().getDescr() != null) {
                return timMessage.getOfflinePushSettings().getDescr();
            }
            return "[自定义消息]";
        }
        return "";
    }
}
