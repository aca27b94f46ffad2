/*
 * Tests the profile screens against a static BackendServer and provides static helpers that other
 * tests reuse. login calls the API and saves the session, while await, scrollEnd and scrollUntil
 * drive the main looper while lists load. failing points AppConfig.BASE_URL at an unreachable port
 * for the length of one call, so any load started inside it errors. next, click and dialogClick
 * read started intents and press views by their text. The tests cover another user's profile, the
 * follow list, and completing a new account's avatar and nickname.
 */
package app.profile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.account.AccountManager;
import app.common.LoginGuard;
import app.common.UserManager;
import app.main2.AppConfig;
import app.net.ApiClient;
import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;
import biz.fenrorel.xiaozhu.ui.activity.UserDetailActivity;
import stub.backend.Backend;
import stub.backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * It is static so that the static helpers reach it; setUp replaces it for every test,
     * including when another class calls setUp on its own instance.
     */
    public static BackendServer server;
    static Application app;

    @Before
    public void setUp() {
        server = BackendServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // The application's storagePermissions are granted before any screen is built.
        shadowOf(app).grantPermissions(((ApplicationMaster) app).storagePermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static void login(String mobile, String passwd, String code) {
        // An empty passwd selects login type "1" with the code; otherwise type "2" is used with
        // the password. blockingFirst waits for the reply before its data is saved.
        AccountManager.getInstance().saveLogin(ApiClient.getInstance().login(passwd.isEmpty() ? "1" : "2", "86", mobile, passwd, code).blockingFirst().getData());
    }

    public static void await(BooleanSupplier done) {
        // This is the same 250 by 20 ms polling, but it idles once more at the end and fails the
        // test if the condition still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The next activity started (activities and the application share one record). */
    public static Intent next() {
        // It returns null once nothing is left, and each call consumes one intent, so callers
        // drain stale ones with a loop.
        return shadowOf(app).getNextStartedActivity();
    }

    public static boolean click(View v, String text) {
        // It returns performClick's result, so a matching TextView with no click listener counts
        // as no match and the search goes on.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void dialogClick(String text) {
        // The first idle lets the dialog opened by the previous click show. The assertion requires
        // a clickable view with that text, and the second idle runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void addVideos(String userId, int n) {
        synchronized (server.state()) {
            for (int i = 0; i < n; i++) {
                Backend.Video v = new Backend.Video();
                // For example, userId "10004" with i 3 gives id "9100043" and create_time "1003".
                v.id = "9" + userId + i;
                v.user_id = userId;
                v.create_time = "100" + i;
                server.state().videos.put(v.id, v);
            }
        }
    }

    public static void scrollEnd(XRecyclerView list) {
        // scrollToPosition jumps without a scroll-state change, so the idle state is reported by
        // hand; this is what lets XRecyclerView check for load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Runs a load against a dead address, so that it fails. */
    public static <T> T failing(Supplier<T> load) {
        String url = AppConfig.BASE_URL;
        // Only requests created while load runs see the dead port. The finally restores the real
        // URL even if load throws.
        AppConfig.BASE_URL = "http://127.0.0.1:1/";
        try {
            return load.get();
        } finally {
            AppConfig.BASE_URL = url;
        }
    }

    /** Scrolls to the end until the list holds n rows; a spinner left on after an error stops load-more. */
    public static void scrollUntil(XRecyclerView list, int rows) {
        await(() -> {
            // Each poll checks the row count first and otherwise scrolls to the end again, so a
            // failed or skipped load-more is retried on the next round.
            if (list.getAdapter().getItemCount() == rows) return true;
            scrollEnd(list);
            return false;
        });
    }

    @Test
    public void otherUserProfileFollowsChatsSharesReportsBlacklists() {
        login("13800000001", "peppa2024", "");
        UserInfo danny = new UserInfo();
        danny.setId("10004");
        danny.setNick("丹尼");
        UserDetailActivity.launchFromActivity(Robolectric.buildActivity(MainActivity.class).get(), danny);
        // The intent is taken from the shared record now, and the screen is built later inside
        // failing.
        Intent open = next();
        // The videos are added after the launch but before the screen loads, so its pages include
        // them.
        addVideos("10004", 9);
        // the first load fails; load-more still works, then a refresh brings the user's relation
        UserDetailFragment f = failing(() -> detail(open));
        scrollUntil(f.recyclerView, 12);
        f.recyclerView.refresh();
        await(() -> f.headerView.followButton.isShown());
        assertEquals("丹尼", f.listHolder.titleView.getText().toString());

        f.headerView.followButton.performClick();
        await(() -> f.headerView.followedButton.isShown());
        assertEquals("互相关注", f.headerView.followedButton.getText().toString());
        f.headerView.messageButton.performClick();
        // The chat screen gets a ChatInfo whose id is "xz_" plus the user id.
        assertEquals("xz_10004", ((ChatInfo) next().getSerializableExtra("CHAT_INFO")).getId());
        f.headerView.followedButton.performClick();
        await(() -> f.headerView.followButton.isShown());
        // Besides the button state, the unfollow is checked on the server's own relation record.
        assertEquals("0", server.state().relation("10001", "10004"));
        // a failed page is asked again and appended
        failing(() -> { scrollEnd(f.recyclerView); return null; });
        scrollUntil(f.recyclerView, 13);

        f.listHolder.rightImageView.performClick();
        // Each rightImageView click opens a new menu dialog, and dialogClick picks its entry by
        // text.
        dialogClick("私信好友");
        assertTrue(next().getStringExtra("shareContent").contains("\"user_id\":\"10004\""));
        f.listHolder.rightImageView.performClick();
        dialogClick("举报");
        assertEquals("10004", next().getStringExtra("objID"));
        f.listHolder.rightImageView.performClick();
        dialogClick("拉黑");
        dialogClick("确定");
        await(() -> "加入黑名单成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Blacklist entries are stored as one string: the blocker's id, a space, then the blocked
        // id.
        assertTrue(server.state().blacklist.contains("10001 10004"));

        // from IM (a push or a chat card: only the id) the header waits for the server's user; back opens the main screen
        UserDetailActivity.launchFromContext(app, danny);
        UserDetailFragment im = detail(next());
        // headerView is checked for null first, because the polling starts before it exists.
        await(() -> im.headerView != null && "丹尼".contentEquals(im.headerView.nicknameText.getText()));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, UserDetailActivity.class);
        // This sets a single running task whose base activity is UserDetailActivity, so the detail
        // screen is the task's root when back is pressed.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        im.activity.onBackPressed();
        assertTrue(im.activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    static UserDetailFragment detail(Intent intent) {
        UserDetailActivity act = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        return (UserDetailFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void followListOpensUsersAndFollowsFromRows() {
        login("13800000001", "peppa2024", "");
        CommActivity.startUserList(Robolectric.buildActivity(MainActivity.class).get(), UserManager.getUser(), UserListFragment.FOLLOW_TYPE);
        CommActivity act = Robolectric.buildActivity(CommActivity.class, next()).setup().get();
        // currentFragment is read directly from the built activity.
        UserListFragment f = (UserListFragment) act.currentFragment;
        await(() -> f.users.size() == 2);
        assertEquals("关注列表", f.listHolder.titleView.getText().toString());
        // newest first: 苏西 ("1"), then 乔治 (mutual "2"): both show 已关注
        View row = f.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnChat).getVisibility());
        row.findViewById(R.id.btnChat).performClick();
        // The wait needs both the server relation at "0" and the same row showing btnFollow again.
        await(() -> server.state().relation("10001", "10002").equals("0")
                && f.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnFollow).isShown());
        f.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnFollow).performClick();
        // Following back turns that user's status in f.users to "2".
        await(() -> "2".equals(f.users.get(1).getRelation_follow_status()));
        f.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking row 0 opens a screen whose userInfo extra carries 10003.
        assertEquals("10003", ((UserInfo) next().getParcelableExtra("userInfo")).getId());

        synchronized (server.state()) {
            // Nine more followed users use the same "follower followed" string as the blacklist,
            // giving eleven in total.
            for (int i = 0; i < 9; i++) {
                Backend.User u = new Backend.User();
                u.id = "5000" + i;
                server.state().users.put(u.id, u);
                server.state().follows.add("10001 " + u.id);
            }
        }
        f.recyclerView.refresh();
        // After the refresh the first page shows 10 users, and scrolling loads the rest.
        await(() -> f.users.size() == 10);
        scrollUntil(f.recyclerView, 12);
    }

    @Test
    public void profileCompletionNeedsAvatarAndNickThenSavesOrLogsOut() throws Exception {
        ApiClient.getInstance().sendVerificationCode("86", "13900000009").blockingFirst();
        // This is a fresh account: the code is fetched from the server for that number, and an
        // empty password makes login use type "1".
        login("13900000009", "", server.smsCode("13900000009"));
        // For this account guardLogin returns true and starts the profile completion screen, taken
        // next as perfect.
        assertTrue(LoginGuard.guardLogin(Robolectric.buildActivity(MainActivity.class).get()));
        Intent perfect = next();
        CommActivity act = Robolectric.buildActivity(CommActivity.class, perfect).setup().get();
        UserInfoFragment f = (UserInfoFragment) act.currentFragment;
        assertEquals("0/16", f.infoView.getText().toString());
        // This text has 17 characters, yet the counter shows 16/16, so input is capped at 16.
        f.nickEdit.setText("一二三四五六七八九十一二三四五六七");
        assertEquals("16/16", f.infoView.getText().toString());
        f.nickEdit.setText("小羊");
        assertEquals("2/16", f.infoView.getText().toString());
        act.findViewById(R.id.action_btn).performClick();
        // Saving without an avatar is refused with a toast.
        assertEquals("请先上传头像!", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.choose_photo).performClick();
        Intent picker = next();
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), getClass().getResourceAsStream("/backend/avatar1.png").readAllBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCutPath(png.getPath());
        // The temp PNG is returned as both the path and the cut path, the way the picker reports a
        // cropped image.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload is finished once the stored user has a non-empty avatar URL.
        await(() -> !UserManager.getUser().getAvatar_url().isEmpty());

        act.findViewById(R.id.action_btn).performClick();
        await(act::isFinishing);
        assertEquals("小羊", UserManager.getUser().getNick());

        CommActivity again = Robolectric.buildActivity(CommActivity.class, perfect).setup().get();
        // Reopening the same intent and pressing back does not finish the screen. It shows a
        // confirm dialog, and confirming signs out and starts MainActivity.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        dialogClick("确定");
        assertTrue(AccountManager.getInstance().isLoggedOut());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
