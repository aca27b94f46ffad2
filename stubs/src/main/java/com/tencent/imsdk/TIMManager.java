// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only, can't load on a JVM): TIMManager, an in-memory IM.
// It keeps every user's conversations in this process. A message sent to a peer lands in the sender's
// conversation with the peer and, for C2C, in the peer's conversation with the sender, unread there.
// Delivery hook for a server stand-in or a test:
//   TIMManager.getInstance().deliverIncoming(String sender, TIMMessage msg)
// puts msg from sender into the logged-in user's C2C conversation with sender, raises its unread count and
// notifies the message and refresh listeners (false when nobody is logged in).
//   TIMManager.getInstance().forceOffline()
// logs the user out as a login elsewhere would, and calls the user status listener's onForceOffline.
// Callbacks and listeners run on the main thread (posted), as the SDK's do.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGOUT = 3;
    // the SDK's error codes for these cases
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();

    // user -> (type/peer -> conversation)
    private final Map<String, Map<String, TIMConversation>> store = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;
    private String loginUser;
    private long seq;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getLoginStatus() {
        return loginUser == null ? TIM_STATUS_LOGOUT : TIM_STATUS_LOGINED;
    }

    public synchronized String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            if (callBack != null) {
                post(() -> callBack.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty"));
            }
            return;
        }
        synchronized (this) {
            loginUser = identifier;
        }
        if (callBack != null) {
            post(callBack::onSuccess);
        }
        notifyRefresh();
    }

    public void logout(TIMCallBack callBack) {
        synchronized (this) {
            loginUser = null;
        }
        if (callBack != null) {
            post(callBack::onSuccess);
        }
    }

    /**
     * Here this only posts success, whereas the SDK's doForeground reports to the server that the
     * app is back in the foreground.
     */
    public void doForeground(TIMCallBack callBack) {
        if (callBack != null) {
            post(callBack::onSuccess);
        }
    }

    // the unread count is the SDK's for offline pushes, which the stand-in has not
    public void doBackground(TIMBackgroundParam param, TIMCallBack callBack) {
        if (callBack != null) {
            post(callBack::onSuccess);
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public synchronized void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /**
     * The logged-in user's conversation with peer (made on first use; listed once it holds a message).
     * Without a login the conversation belongs to nobody and sending on it fails.
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser == null) {
            return new TIMConversation(null, type, peer);
        }
        return conversation(loginUser, type, peer);
    }

    /**
     * The logged-in user's conversations that hold messages, latest message first; empty without a login.
     */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, TIMConversation> map = loginUser == null ? null : store.get(loginUser);
        if (map != null) {
            for (TIMConversation conversation : map.values()) {
                if (!conversation.messages.isEmpty()) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsg().seq, a.getLastMsg().seq));
        return list;
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        boolean removed;
        synchronized (this) {
            Map<String, TIMConversation> map = loginUser == null ? null : store.get(loginUser);
            removed = map != null && map.remove(key(type, peer)) != null;
        }
        if (removed) {
            notifyRefresh();
        }
        return removed;
    }

    /**
     * Delivery hook (see the top of this file): a message from sender to the logged-in user.
     */
    public boolean deliverIncoming(String sender, TIMMessage msg) {
        synchronized (this) {
            if (loginUser == null || TextUtils.isEmpty(sender) || msg == null || msg.getElementCount() == 0) {
                return false;
            }
            stamp(msg, sender, TIMConversationType.C2C);
            TIMConversation conversation = conversation(loginUser, TIMConversationType.C2C, sender);
            conversation.messages.add(msg);
            conversation.unread++;
        }
        notifyNewMessages(msg);
        notifyRefresh();
        return true;
    }

    /**
     * Forced offline hook (see the top of this file).
     */
    public void forceOffline() {
        TIMUserStatusListener listener;
        synchronized (this) {
            if (loginUser == null) {
                return;
            }
            loginUser = null;
            listener = userStatusListener;
        }
        if (listener != null) {
            post(listener::onForceOffline);
        }
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (loginUser == null || !loginUser.equals(conversation.owner)) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (msg == null || msg.getElementCount() == 0 || TextUtils.isEmpty(conversation.getPeer())) {
                code = ERR_INVALID_PARAMETERS;
                desc = "empty message or peer";
            } else {
                stamp(msg, loginUser, conversation.getType());
                conversation.messages.add(msg);
                // the server hands a C2C message to the peer: unread in the peer's conversation with the sender
                if (conversation.getType() == TIMConversationType.C2C && !loginUser.equals(conversation.getPeer())) {
                    TIMConversation other = conversation(conversation.getPeer(), TIMConversationType.C2C, loginUser);
                    other.messages.add(msg);
                    other.unread++;
                }
            }
        }
        if (callBack != null) {
            if (code == 0) {
                post(() -> callBack.onSuccess(msg));
            } else {
                int c = code;
                String d = desc;
                post(() -> callBack.onError(c, d));
            }
        }
        if (code == 0) {
            notifyRefresh();
        }
    }

    void markRead(TIMConversation conversation, TIMCallBack callBack) {
        boolean changed;
        synchronized (this) {
            changed = conversation.unread > 0;
            conversation.unread = 0;
        }
        if (callBack != null) {
            post(callBack::onSuccess);
        }
        if (changed) {
            notifyRefresh();
        }
    }

    private TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = store.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(owner, map);
        }
        TIMConversation conversation = map.get(key(type, peer));
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            map.put(key(type, peer), conversation);
        }
        return conversation;
    }

    private void stamp(TIMMessage msg, String sender, TIMConversationType type) {
        msg.sender = sender;
        msg.type = type;
        msg.time = System.currentTimeMillis();
        msg.seq = ++seq;
    }

    private static String key(TIMConversationType type, String peer) {
        return type + "/" + peer;
    }

    private void notifyNewMessages(TIMMessage msg) {
        List<TIMMessage> msgs = Collections.singletonList(msg);
        post(() -> {
            for (TIMMessageListener listener : messageListeners) {
                listener.onNewMessages(msgs);
            }
        });
    }

    private void notifyRefresh() {
        post(() -> {
            TIMRefreshListener listener;
            synchronized (this) {
                listener = refreshListener;
            }
            if (listener != null) {
                listener.onRefreshConversation(getConversationList());
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
