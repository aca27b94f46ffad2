/*
 * Drives LoginActivity against a stub backend. Each test points the static AppConfig.BASE_URL at a
 * fresh server, logs the IM SDK out, and builds a resumed activity; tearDown undoes this in
 * reverse. The tests type into the activity's fields and click its buttons, then use await to pump
 * the main looper until a condition holds. They check the results through toasts, dialogs, the
 * account and settings singletons, the IM login user, and the server's recorded requests and
 * state.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.imsdk.TIMManager;

import app.account.AccountManager;
import app.main2.AppConfig;
import app.prefs.UserInfoSettings;
import biz.fenrorel.xiaozhu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    BackendServer server;
    /**
     * Captured when the test instance is constructed, before setUp replaces it, so tearDown can
     * restore the static value for other test classes.
     */
    String oldBase = AppConfig.BASE_URL;
    ActivityController<LoginActivity> controller;
    LoginActivity activity;
    TextView sendCode;

    @Before
    public void setUp() {
        server = BackendServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        // Clears any IM login left by an earlier test, so the IM-user assertions only see this
        // test's login.
        TIMManager.getInstance().logout(null);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // rightTextView is the send-code button; its label later holds the countdown.
        sendCode = activity.findViewById(R.id.rightTextView);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
        AppConfig.BASE_URL = oldBase;
    }

    /**
     * Waits up to 500 × 20 ms, about 10 s. It idles the main looper on each pass so callbacks
     * posted from network threads run. The final assertion fails the test if the condition never
     * became true.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Turns a countdown label like "59s" into 59. Any other label, such as the initial one, makes
     * parseInt throw.
     */
    int seconds() {
        return Integer.parseInt(sendCode.getText().toString().replace("s", ""));
    }

    /**
     * Tab index 1 is the password tab. The assertion confirms that selecting it showed the
     * password panel before the test types into it.
     */
    void passwordTab() {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, activity.passwordPanel.getVisibility());
    }

    @Test
    public void codeLoginSavesTheAccountAndLogsIntoIm() throws Exception {
        activity.phoneInput.setText("13800000004");
        sendCode.performClick();
        // "60s", "59s" ... once a second (a busy machine may skip one between looks)
        await(() -> sendCode.getText().toString().matches("\\d+s"));
        int first = seconds();
        // A slow machine may have ticked a few seconds before the first look, so any value from 56
        // to 60 is accepted.
        assertTrue(first > 55 && first <= 60);
        assertFalse(sendCode.isEnabled());
        assertEquals("验证码获取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog was created for the request and has already been dismissed once the
        // code arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Proves the countdown keeps ticking after the first reading.
        await(() -> seconds() < first);

        // The server reports the code it issued for this phone number, so the test logs in with
        // the real value.
        activity.codeInput.setText(server.smsCode("13800000004"));
        activity.loginButton.performClick();
        // The activity finishes only after a successful login, so this waits for the whole login
        // chain to complete.
        await(activity::isFinishing);
        assertEquals("10004", AccountManager.getInstance().getUserId());
        assertEquals("丹尼", AccountManager.getInstance().getUserInfo().getNick());
        assertEquals("xz_10004", UserInfoSettings.getInstance().getChatName());
        assertEquals(server.state().chatSig("xz_10004"), UserInfoSettings.getInstance().getChatSig());
        assertEquals("xz_10004", TIMManager.getInstance().getLoginUser());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLogin() throws Exception {
        passwordTab();
        activity.phoneInput.setText("13800000001");
        activity.passwordInput.setText("peppa2024");
        activity.loginButton.performClick();
        await(activity::isFinishing);
        assertEquals("10001", AccountManager.getInstance().getUserId());
        assertEquals("xz_10001", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void badInputToastsAndSendsNothing() throws Exception {
        // Seven digits is too short a phone number. Both buttons must refuse it locally with the
        // same toast.
        activity.phoneInput.setText("1380000");
        sendCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        activity.loginButton.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        activity.phoneInput.setText("13800000001");
        activity.loginButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        passwordTab();
        activity.passwordInput.setText("short");
        activity.loginButton.performClick();
        assertEquals("请输入8~20位的密码", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any request that was wrongly started time to reach the server
        // before its log is checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("sms_code") || r.contains("login")));
        // The label is unchanged, so no countdown was ever started.
        assertEquals("获取验证码", sendCode.getText().toString());
    }

    @Test
    public void wrongCodeOrPasswordShowsTheServerMessage() throws Exception {
        activity.phoneInput.setText("13800000001");
        sendCode.performClick();
        await(() -> server.smsCode("13800000001") != null);
        // Chooses a code that surely differs from the issued one: "111111" if the server issued
        // "000000", and "000000" otherwise.
        activity.codeInput.setText(server.smsCode("13800000001").equals("000000") ? "111111" : "000000");
        activity.loginButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        passwordTab();
        activity.passwordInput.setText("wrong-password");
        activity.loginButton.performClick();
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Both failures leave the activity open and no account saved.
        assertFalse(activity.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedOut());
    }
}
