// Stand-in for TUIKit's IMEventListener: IM events, each a no-op until overridden.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {
    /**
     * The account logged in on another device; this one is logged out.
     */
    public void onForceOffline() {
    }

    /**
     * The conversation list changed; all of the user's conversations are passed.
     */
    public void onRefreshConversation(List<TIMConversation> conversations) {
    }

    /**
     * New incoming messages.
     */
    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
