/*
 * Turns incoming IM messages into system notifications. onNewMessages walks the batch and skips
 * messages the current user sent. It posts one notification for each remaining message on
 * CHANNEL_ID, and getText chooses the text shown. Tapping any of the notifications opens
 * MainActivity.
 */
package com.tencent.imsdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.main2.AppContextHolder;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;

/**
 * App在后台时（ActivityLifecycleTracker 只在后台挂上它）收到新消息，发一条系统通知，点开回到首页
 */
public class MyIMEventListener extends IMEventListener {
    // The channel ApplicationMaster creates at start-up
    public static final String CHANNEL_ID = "xiaozhu_123456";

    @Override
    public void onNewMessages(List<TIMMessage> msgs) {
        Context context = AppContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty list posts nothing. Messages are handled in list order, so the last message
        // from each sender is the one left showing.
        for (TIMMessage msg : msgs) {
            // Own messages (sent from another device) need no notice.
            if (msg.isSelf()) {
                continue;
            }
            Intent intent = new Intent(context, MainActivity.class);
            // The intent is started from the application context, outside any activity, which
            // needs the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every notice uses request code 0 and an equal intent, so they all share one
            // PendingIntent. FLAG_IMMUTABLE stops the party that fires it from changing its
            // intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(getText(msg))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // One notice per sender: a newer message replaces the older one.
            manager.notify(msg.getSender().hashCode(), builder.build());
        }
    }

    /**
     * Text messages show their text; card messages show the description they were sent with.
     */
    private static String getText(TIMMessage msg) {
        // The first text element wins, so a message that mixes text with other elements shows only
        // that text.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                return ((TIMTextElem) elem).getText();
            }
        }
        // With no text element, the description from the message's offline push settings is used
        // when it is set.
        TIMMessageOfflinePushSettings settings = msg.getOfflinePushSettings();
        if (settings != null && settings.getDescr() != null) {
            return settings.getDescr();
        }
        // This generic line is the last resort when the message has neither text nor a push
        // description.
        return "您收到一条新消息";
    }
}
