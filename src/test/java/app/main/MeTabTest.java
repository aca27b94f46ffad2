/*
 * Drives the third bottom tab of MainActivity, the UserProfileFragment, for user 10001 with eight
 * added videos. The test covers a failed first load followed by paging, and the header's nickname.
 * It also checks the header rows that open the follow, fans, liked-grid and user-center screens,
 * and a video cover opening TikTokActivity. It then posts a nickname change over EventBus,
 * refreshes, and ends with a failed later page. Setup, the static server and the helpers all come
 * from a ProfilesTest instance.
 */
package app.main;

import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.common.UserManager;
import app.profile.ProfilesTest;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;
import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

import static app.profile.ProfilesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * This class does not extend ProfilesTest, so its setUp and tearDown are called by hand; they
     * start and stop the static server the helpers use.
     */
    final ProfilesTest base = new ProfilesTest();

    @Before
    public void setUp() {
        base.setUp();
        // the home tab below plays the feed
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        base.tearDown();
    }

    @Test
    public void meTabShowsTheUserAndOwnVideosAndOpensTheirScreens() {
        login("13800000001", "peppa2024", "");
        addVideos("10001", 8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the first load fails: load-more must still load the first page
        UserProfileFragment f = failing(() -> {
            main.findViewById(R.id.tabItem_three).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is looked up by the tag "index=2", the third tab.
            return (UserProfileFragment) main.getSupportFragmentManager().findFragmentByTag("index=2");
        });
        scrollUntil(f.recyclerView, 12);
        assertEquals("小猪佩奇", f.headerView.nicknameText.getText().toString());
        while (next() != null) ;

        // The first two expected values are compared with the viewType extra and the last two with
        // the intent action. Each screen must receive user 10001 as mUserInfo.
        String[] opened = {"TYPE_FOLLOW", "TYPE_FANS", CommActivity.ACTION_TIKTOK_GRID, CommActivity.ACTION_USER_CENTER};
        int[] ids = {R.id.layout_following, R.id.layout_fans, R.id.layout_like, R.id.iv_user_info};
        for (int i = 0; i < ids.length; i++) {
            // Each click starts one activity, which next() takes off the shared record in the same
            // order.
            main.findViewById(ids[i]).performClick();
            Intent in = next();
            assertEquals(opened[i], i < 2 ? in.getStringExtra("viewType") : in.getAction());
            assertEquals("10001", ((UserInfo) in.getParcelableExtra("mUserInfo")).getId());
        }
        f.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        f.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cover).performClick();
        assertEquals(TikTokActivity.class.getName(), next().getComponent().getClassName());

        UserInfo renamed = UserManager.getUser();
        renamed.setNick("佩奇");
        // The assertion follows the post at once, with no idling, so the header is updated while
        // the event is being posted.
        EventBus.getDefault().post(new UserInfoEvent(renamed));
        assertEquals("佩奇", f.headerView.nicknameText.getText().toString());

        f.recyclerView.refresh();
        // The server's stored nickname never changed, so the refresh brings the header back to the
        // original value.
        await(() -> "小猪佩奇".contentEquals(f.headerView.nicknameText.getText()));
        // a failed page is asked again and appended (13 own videos, the private one too)
        failing(() -> { scrollEnd(f.recyclerView); return null; });
        scrollUntil(f.recyclerView, 15);
    }
}
