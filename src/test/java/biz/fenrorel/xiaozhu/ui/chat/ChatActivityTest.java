/*
 * Exercises ChatActivity on top of the IM SDK stub set up by ImTestBase. Messages are delivered
 * into the conversation before the activity opens, so they appear as history rows. The tests then
 * read and click views in the message RecyclerView by row position, and check the activities
 * started, the server's friend and blacklist state, and the toasts. The helpers signIn, text,
 * texts, viewWith, idle and waitFor come from the base class. Row positions follow delivery order,
 * so adding or reordering delivered messages shifts every index used below.
 */
package biz.fenrorel.xiaozhu.ui.chat;

import android.content.Intent;
import android.view.*;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import app.main.ImTestBase;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.ui.activity.*;

import com.tencent.imsdk.*;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ImTestBase {

    /**
     * Wraps JSON bytes in a custom element. getBytes() uses the platform's default charset, so the
     * receiving side must decode it the same way for the Chinese nick to survive.
     */
    static TIMMessage card(String json) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        msg.addElement(elem);
        return msg;
    }

    /** The view drawn into the bubble of row i (after the avatar). */
    static View bubble(RecyclerView list, int i) {
        // In a row's itemView, child 0 is the avatar and child 1 is the content group, whose first
        // child is the bubble. findViewHolderForAdapterPosition returns null for a row that is not
        // laid out, and this line would then throw.
        return ((ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void chatShowsHistorySendsReceivesAndOpensCards() throws Exception {
        // Signs in before any message is delivered, so the messages belong to this user's C2C
        // conversation with xz_a2.
        signIn("xz_a1");
        TIMManager im = TIMManager.getInstance();
        im.deliverIncoming("xz_a2", text("你好"));
        im.deliverIncoming("xz_a2", card("{\"data_type\":\"user\",\"user_id\":\"10003\",\"nick\":\"苏西\",\"short_id\":\"suzy\"}"));
        im.deliverIncoming("xz_a2", card("{\"data_type\":\"video\",\"video_id\":\"20001\"}"));
        ChatInfo info = new ChatInfo();
        info.setId("xz_a2");
        // The ChatInfo extra under "CHAT_INFO" chooses the peer. The three messages above become
        // rows 0, 1 and 2.
        ChatLayout chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("CHAT_INFO", info)).setup().get().chatFragment.chatLayout;
        RecyclerView list = chat.getMessageLayout();
        assertEquals("你好|", texts(viewWith(list, "你好")));
        // The user card shows the nick and a label built from short_id, not the user_id.
        assertEquals("苏西|铲屎官:suzy|", texts(bubble(list, 1)));
        idle();
        // Opening the chat and idling marks the delivered history as read, so the unread count
        // drops to 0.
        assertEquals(0, im.getConversation(TIMConversationType.C2C, "xz_a2").getUnreadMessageNum());

        // typed text is sent and shows; an arriving message shows
        View send = viewWith(chat, "发送");
        ((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText("周末去玩吗");
        send.performClick();
        im.deliverIncoming("xz_a2", text("好呀"));
        idle();
        assertEquals("周末去玩吗|", texts(viewWith(list, "周末去玩吗")));
        // Rows 0 to 2 are history and row 3 is the sent text, so the reply is row 4.
        assertEquals("好呀|", texts(bubble(list, 4)));

        // a user card opens that user's profile
        bubble(list, 1).performClick();
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("10003", ((UserInfo) user.getParcelableExtra("userInfo")).getId());

        // a video card loads the video from the server and opens the player with it
        bubble(list, 2).performClick();
        Intent[] player = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it on the
        // poll that finds it instead of asking again afterwards. The player starts only after the
        // video has been fetched from the server.
        waitFor(() -> (player[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TikTokActivity.class.getName(), player[0].getComponent().getClassName());
        // The player receives a list, and its first bean is the video named by the card.
        assertEquals("20001", player[0].<TiktokBean>getParcelableArrayListExtra("TiktokBeanList").get(0).getId());
    }

    @Test
    public void peerAvatarOpensTheProfileThatAddsAFriendAndBlacklistsAfterConfirming() throws Exception {
        // The numeric user ids 10001 and 10003 behind these IM names are what the server's friend
        // and blacklist records use below.
        signIn("xz_10001");
        TIMManager.getInstance().deliverIncoming("xz_10003", text("你好"));
        ChatInfo info = new ChatInfo();
        info.setId("xz_10003");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("CHAT_INFO", info)).setup().get();
        RecyclerView list = chat.chatFragment.chatLayout.getMessageLayout();
        // Called only to make sure the row with the greeting is present before position 0 is used.
        viewWith(list, "你好");
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        FriendProfileActivity activity = Robolectric.buildActivity(FriendProfileActivity.class, profile).setup().get();
        View root = activity.getWindow().getDecorView();
        viewWith(root, "加好友").performClick();
        waitFor(() -> "添加好友成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server records a friendship as the string "requester target", here "10001 10003".
        assertTrue(server.state().friends.contains("10001 10003"));

        // blacklisting asks first
        viewWith(root, "加入黑名单").performClick();
        idle();
        // Clicking the blacklist button only opens a confirmation dialog, so nothing has reached
        // the server yet.
        assertFalse(server.state().blacklist.contains("10001 10003"));
        ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("blackListDialog");
        dialog.getView().findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> "加入黑名单成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().blacklist.contains("10001 10003"));
        // A successful blacklist also dismisses the dialog, so the tag no longer finds a fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("blackListDialog"));

        // an account the server doesn't know gives its message
        info.setId("xz_99999");
        // Reuses the ChatInfo with an id the server does not know, and passes it straight to the
        // profile under the "content" extra.
        root = Robolectric.buildActivity(FriendProfileActivity.class, new Intent().putExtra("content", info)).setup().get().getWindow().getDecorView();
        viewWith(root, "加好友").performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
