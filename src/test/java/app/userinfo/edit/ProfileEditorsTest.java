/*
 * Drives CommActivity's field editors (nick, short ID, password, description) and its phone change
 * screen under Robolectric, against a BackendServer started fresh for each test. setUp points
 * AppConfig.BASE_URL at that server before logging in through ApiClient, so the login and every
 * later save reach it. Each test opens the activity with an intent carrying the action, the
 * current user and the field type, then types into views and clicks the save text. It then polls
 * the main looper until the activity finishes or a toast appears. Results are checked twice: in
 * the server's record for user 10001, and in the UserInfoEvents this instance collects through
 * EventBus.
 */
package app.userinfo.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.account.AccountManager;
import app.common.UserManager;
import app.main2.AppConfig;
import app.net.ApiClient;
import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendServer;

/** The field editors and the phone change (CommActivity) against the backend stand-in, signed in as 10001. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorsTest {
    /**
     * Started in setUp and stopped in tearDown; its state() holds the users map that me() reads.
     */
    BackendServer server;
    /**
     * Replaced on every open call, so tearDown only pauses, stops and destroys the screen opened
     * last.
     */
    ActivityController<CommActivity> controller;
    CommActivity activity;
    /**
     * Filled by onEvent while this instance is registered; an empty list means no save reached the
     * point of posting an update.
     */
    public final List<UserInfoEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(UserInfoEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Must be set before the login below, or the login request would not reach this server.
        AppConfig.BASE_URL = server.baseUrl();
        // Grants the app's required permissions up front, so no permission check stands between
        // the test and the editors.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ApplicationMaster.getInstance().requiredPermissions);
        // blockingFirst waits for the login response; the saved data is what UserManager.getUser()
        // hands to open() as "mUserInfo".
        AccountManager.getInstance().saveLogin(ApiClient.getInstance().login("2", "86", "13800000001", "peppa2024", "").blockingFirst().getData());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters before the server stops, so no late event lands in a list of a finished
        // test.
        EventBus.getDefault().unregister(this);
        server.stop();
        // stops the phone screen's countdown timer
        controller.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start and resume; the phone screen is opened with
     * a null type.
     */
    void open(String action, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommActivity.class).setAction(action)
                .putExtra("mUserInfo", UserManager.getUser()).putExtra("mType", type);
        controller = Robolectric.buildActivity(CommActivity.class, intent).setup();
        activity = controller.get();
    }

    <T extends TextView> T view(int id) {
        // The generic return lets callers use the result as any TextView subtype without a cast.
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        // Runs the work the click posted to the main looper, so synchronous checks and their
        // toasts are visible at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds, idling the main looper each round
     * so that network callbacks posted there run; the final assertTrue fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    Backend.User me() {
        // Reads the users map under the server state's lock, the same object the server side
        // holds.
        synchronized (server.state()) {
            return server.state().users.get("10001");
        }
    }

    @Test
    public void nickIsCountedSavedPostedAndTheEditorCloses() throws Exception {
        // The nick starts as 4 characters (4/20); 4 plus 26 appended letters would be 30, but the
        // counter stops at 20/20. The saved nick is the first 20 characters, so the field is
        // capped at 20.
        open(CommActivity.ACTION_MODIFY_DETAIL, "nick");
        assertEquals("修改昵称", view(R.id.page_title).getText().toString());
        assertEquals("4/20", view(R.id.input_count_text).getText().toString());
        view(R.id.edit_text).setText("佩奇小姐");
        view(R.id.edit_text).append("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        assertEquals("20/20", view(R.id.input_count_text).getText().toString());
        // page_right_text is the save action in the title bar.
        click(R.id.page_right_text);
        waitFor(() -> activity.isFinishing());
        assertEquals("佩奇小姐ABCDEFGHIJKLMNOP", me().nick);
        assertEquals("佩奇小姐ABCDEFGHIJKLMNOP", events.get(0).getUserInfo().getNick());
    }

    @Test
    public void refusedValuesToastAndTheEditorStays() throws Exception {
        // A short ID the server refuses shows its toast, leaves the stored value "peppa" and keeps
        // the editor open.
        open(CommActivity.ACTION_MODIFY_DETAIL, "short");
        view(R.id.edit_text).setText("george");
        click(R.id.page_right_text);
        waitFor(() -> "该短ID已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("peppa", me().short_id);
        assertFalse(activity.isFinishing());

        // A 7-character password is rejected in the app itself: the toast appears and the server's
        // request count stays the same.
        open(CommActivity.ACTION_MODIFY_DETAIL, "passwd");
        assertEquals("0/20", view(R.id.input_count_text).getText().toString());
        view(R.id.edit_text).setText("1234567");
        // Snapshot of the request count, taken so the check below can prove that no request was
        // sent.
        int requests = server.requests.size();
        click(R.id.page_right_text);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests.size());

        open(CommActivity.ACTION_MODIFY_DETAIL, "desc");
        assertEquals("5/100", view(R.id.input_count_text).getText().toString());
        // The description box is 150 dp tall, converted to pixels with rounding by the screen
        // density.
        assertEquals(Math.round(150 * activity.getResources().getDisplayMetrics().density), view(R.id.edit_text).getLayoutParams().height);
        // None of the three refused or unsaved edits posted an update.
        assertTrue(events.isEmpty());
    }

    @Test
    public void phoneChangeNeedsAValidNumberAndItsCode() throws Exception {
        // The phone screen is prefilled with the signed-in account's number.
        open(CommActivity.ACTION_MODIFY_PHONE_NUMBER, null);
        assertEquals("13800000001", view(R.id.mobile_edit_text).getText().toString());
        // A 7-digit number is refused before any code is requested.
        view(R.id.mobile_edit_text).setText("1390000");
        click(R.id.code_send_button);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        view(R.id.mobile_edit_text).setText("13900000009");
        click(R.id.code_send_button);
        // Accepts 60s or 59s, since the countdown may tick once while the loop polls; the button
        // stays disabled while it runs.
        waitFor(() -> "60s".contentEquals(view(R.id.code_send_button).getText()) || "59s".contentEquals(view(R.id.code_send_button).getText()));
        assertFalse(view(R.id.code_send_button).isEnabled());
        // Saving without a code is refused with a toast.
        click(R.id.page_right_text);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // smsCode returns the code the server issued for this number.
        view(R.id.edit_text_code).setText(server.smsCode("13900000009"));
        click(R.id.page_right_text);
        waitFor(() -> activity.isFinishing());
        // Both the server record and the posted event carry the new number.
        assertEquals("13900000009", me().mobile);
        assertEquals("13900000009", events.get(0).getUserInfo().getExt_info().getMobile());
    }
}
