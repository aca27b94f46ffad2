// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit, not served): init/login over the
// in-memory TIMManager, and the IMEventListener fan-out of its message, refresh and force-offline events.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static final List<IMEventListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static boolean hooked;

    /**
     * sdkAppID and configs are ignored here, whereas TUIKit uses them to initialize the IM SDK.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        if (hooked) {
            return;
        }
        hooked = true;
        TIMManager manager = TIMManager.getInstance();
        manager.addMessageListener(TUIKit::dispatchNewMessages);
        manager.setRefreshListener(TUIKit::dispatchRefresh);
        manager.setUserStatusListener(TUIKit::dispatchForceOffline);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        LISTENERS.remove(listener);
    }

    private static boolean dispatchNewMessages(List<TIMMessage> msgs) {
        for (IMEventListener listener : LISTENERS) {
            listener.onNewMessages(msgs);
        }
        return false;
    }

    private static void dispatchRefresh(List<TIMConversation> conversations) {
        for (IMEventListener listener : LISTENERS) {
            listener.onRefreshConversation(conversations);
        }
    }

    private static void dispatchForceOffline() {
        for (IMEventListener listener : LISTENERS) {
            listener.onForceOffline();
        }
    }
}
