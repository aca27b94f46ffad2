/*
 * Opens the friend list that CommActivity.startChatFriendList shows for sharing a card, signed in
 * to IM as xz_10001. The tests check its paging and sending the card to a chosen friend. They also
 * cover a failed first load and a later page that has no recent chats. open fires the helper's
 * intent from a bare Activity and builds CommActivity from it to reach the ContentListFragment.
 */
package app.profile;

import android.app.Activity;

import app.main.ImTestBase;
import app.net.ApiResponse;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.FriendListDTO;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;

import com.tencent.imsdk.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentListFragmentTest extends ImTestBase {

    @Test
    public void shareSendsTheCardToAFriendFromThePagedList() throws Exception {
        signIn("xz_10001");
        // The state is locked while it is filled, so the server cannot read it half-built. Each
        // user gets a chat with 10001 at a timestamp one second later than the last.
        synchronized (server.state()) {
            for (int i = 0; i < 10; i++) {
                Backend.User u = new Backend.User();
                u.id = "5000" + i;
                server.state().users.put(u.id, u);
                server.state().chat("10001", u.id, 1600000000L + i);
            }
        }
        String card = "{\"data_type\":\"user\",\"user_id\":\"10004\",\"nick\":\"丹尼\"}";
        ContentListFragment f = open(card);

        // page 1: the friends, then the recent chats; page 2 adds the older chats
        waitFor(() -> f.items.size() == 13);
        assertEquals("好友", f.items.get(0));
        assertEquals("10002", ((UserInfo) f.items.get(1)).getId());
        assertEquals("最近聊天", f.items.get(2));
        ContentListFragment.loadMore(f);
        waitFor(() -> f.items.size() == 15);
        // 50000 has the earliest of the added timestamps, so it ends up last, at index 14.
        assertEquals("50000", ((UserInfo) f.items.get(14)).getId());

        // a row sends the card to that user as a custom message with its push text
        viewWith(f.recyclerView, "苏西").findViewById(R.id.btnFollow).performClick();
        idle();
        // The card must arrive as the last message of the C2C conversation with the friend's IM
        // name, xz_10003.
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "xz_10003").getLastMsg();
        assertEquals(card, new String(((TIMCustomElem) sent.getElement(0)).getData()));
        assertEquals("[推荐用户]", sent.getOfflinePushSettings().getDescr());
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(f.getActivity().isFinishing());
    }

    static ContentListFragment open(String card) {
        Activity from = Robolectric.buildActivity(Activity.class).get();
        CommActivity.startChatFriendList(from, card);
        CommActivity activity = Robolectric.buildActivity(CommActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        return (ContentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void aFailedFirstLoadIsToldAndLoadMoreStillLoadsIt() {
        signIn("xz_10001");
        // The list is built while BASE_URL points at the dead port, so its first request fails and
        // scrollUntil has to load it afterwards.
        ContentListFragment f = ProfilesTest.failing(() -> open(""));
        ProfilesTest.scrollUntil(f.recyclerView, 6);
        assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLaterPageWithoutRecentChatsKeepsTheList() throws Exception {
        signIn("xz_10001");
        ContentListFragment f = open("");
        waitFor(() -> f.items.size() == 5);
        ApiResponse<FriendListDTO> reply = new ApiResponse<>();
        reply.data = new FriendListDTO();
        // This feeds an empty FriendListDTO to a callback built with false, as a later page would;
        // the five loaded items must survive.
        new FriendListCallback(f, f, false).onSuccess(reply);
        assertEquals(5, f.items.size());
    }
}
