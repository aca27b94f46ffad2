/*
 * Runs MainActivity's messages tab and badge against the IM layer that ImTestBase prepares, under
 * Robolectric. signIn, text, idle, viewWith and texts come from that base class. The first test
 * builds two conversations, then checks their order, unread badge and opening a chat. It then
 * pins, times out the popup and deletes through the fragment's long-press popup. The second test
 * counts delivered messages on the tab badge and checks that messages arriving while the activity
 * is stopped are posted as notifications.
 */
package app.main;

import android.app.NotificationManager;
import android.content.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;
import biz.fenrorel.xiaozhu.ui.chat.ChatActivity;

import com.tencent.imsdk.*;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest extends ImTestBase {

    @Test
    @Config(qualifiers = "ldpi") // the stand-in's paddings round to 0 px, so text widths decide
    public void messagesTabListsOpensPinsAndDeletesConversations() {
        signIn("xz_c1");
        TIMManager im = TIMManager.getInstance();
        // The message to xz_c3 is sent before the incoming one from xz_c2 arrives, so xz_c2 is the
        // newest conversation.
        im.getConversation(TIMConversationType.C2C, "xz_c3").sendMessage(text("早上好"), null);
        im.deliverIncoming("xz_c2", text("你好呀"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabItem_two).performClick();
        idle();
        // The second tab's fragment is looked up by the tag index=1.
        ConversationFragment f = (ConversationFragment) main.getSupportFragmentManager().findFragmentByTag("index=1");
        RecyclerView list = f.conversationLayout.getConversationList();
        // latest first, each with its last message
        assertEquals(viewWith(list, "xz_c2|你好呀|"), list.getChildAt(0));
        assertEquals(viewWith(list, "xz_c3|早上好|"), list.getChildAt(1));
        // the unread count is a small badge under the time, not a bar as wide as it
        ViewGroup side = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        assertEquals("1", ((TextView) side.getChildAt(1)).getText().toString());
        assertTrue(side.getChildAt(1).getWidth() < side.getChildAt(0).getWidth());

        viewWith(list, "xz_c3").performClick();
        // Clicking a row starts ChatActivity with the conversation's ChatInfo in the CHAT_INFO
        // extra.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("xz_c3", ((ChatInfo) chat.getSerializableExtra("CHAT_INFO")).getId());

        // pin: the popup closes and the row moves up
        viewWith(list, "xz_c3").performLongClick();
        // Popup item 0 pins, which moves xz_c3 above the newer xz_c2.
        f.listView.performItemClick(null, 0, 0);
        assertFalse(f.popupWindow.isShowing());
        assertEquals(viewWith(list, "xz_c3"), list.getChildAt(0));

        // a newer popup outlives the 10 s timer of the older one, then closes by itself
        viewWith(list, "xz_c3").performLongClick();
        // On a pinned row, the first popup item becomes the unpin entry.
        assertEquals("取消置顶|", texts(f.listView.getAdapter().getView(0, null, f.listView)));
        // Timeline: the first popup opens at 0 s and the second at 6 s. At 11 s the first popup's
        // 10 s timer has passed, yet the second is still showing. At 16 s the second popup's own
        // timer closes it.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(6));
        viewWith(list, "xz_c3").performLongClick();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(f.popupWindow.isShowing());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(f.popupWindow.isShowing());

        viewWith(list, "xz_c3").performLongClick();
        // Popup item 1 deletes, removing the row from both the list and the IM conversation list.
        f.listView.performItemClick(null, 1, 1);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, im.getConversationList().size());
    }

    @Test
    public void deliveredMessagesReachTheBadgeAndInTheBackgroundBecomeNotices() {
        signIn("xz_u1");
        TIMManager im = TIMManager.getInstance();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        im.deliverIncoming("xz_u2", text("在吗"));
        im.deliverIncoming("xz_u2", text("在吗?"));
        idle();
        // Two deliveries give an unread count of 2, which makes the tab badge visible.
        assertEquals(2, controller.get().unreadCount);
        assertEquals(View.VISIBLE, controller.get().badgeView.getVisibility());

        // the last activity stops: new messages become notices, until it starts again
        controller.pause().stop();
        im.deliverIncoming("xz_u2", text("晚安"));
        idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("晚安", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
        controller.start();
        im.deliverIncoming("xz_u2", text("早安"));
        idle();
        // After start(), the newer message is not posted, so the first notification is still the
        // one from the background.
        assertEquals("晚安", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
    }
}
