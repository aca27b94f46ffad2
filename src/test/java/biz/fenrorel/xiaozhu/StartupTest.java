/*
 * Exercises application start-up under Robolectric. It covers ApplicationMaster's initialisers and
 * IM login through TIMManager, the splash's agreement dialog and permission requests,
 * MainActivity's tabs, unread badge, location, update prompt and login guard, and the logout
 * paths. setUp resets static state shared across tests and grants the required permissions; tests
 * that need them denied do so first. Helpers sign in by saving a hand-built login, drive the main
 * looper, and pop started intents from the shadow application's queue in order. Tests that need
 * the network start a BackendServer, point AppConfig.BASE_URL at it, and stop it in finally.
 */
package biz.fenrorel.xiaozhu;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.os.*;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.AccountManager;
import app.account.DeviceInfo;
import app.common.LoginGuard;
import app.main2.AppConfig;
import app.main2.AppContextHolder;
import app.prefs.ConfigSettings;
import app.profile.*;
import app.upload.AvatarUploader;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;
import biz.fenrorel.xiaozhu.ui.activity.*;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.imsdk.*;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.RequestManager;
import com.yanzhenjie.permission.runtime.Permission;
import navigation.ActivityStack;
import stub.backend.BackendServer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: the application's initialisers, the splash, the permission gate, the main screen, log out. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * The Robolectric application for this test, cast to ApplicationMaster.
     */
    ApplicationMaster app = (ApplicationMaster) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // static state outliving a test: AndPermission's queue (an open request blocks it), the IM, ...
        Field manager = RequestManager.class.getDeclaredField("sManager");
        manager.setAccessible(true);
        // A null receiver sets the static field, so the next request builds a fresh
        // RequestManager.
        manager.set(null, null);
        TIMManager.getInstance().logout(null);
        ActivityStack.activities.clear();
        // Emptied so the location test's loop runs until a new fix is stored.
        AccountManager.getDeviceInfo().latitude = "";
        shadowOf(app).grantPermissions(app.getRequiredPermissions());
    }

    /**
     * Checks the condition before each idle and returns at once when it holds; after 250 rounds of
     * about 20 ms it fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) return;
            idle();
            Thread.sleep(20);
        }
        fail();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the login locally with no server call; chat_name "xz_" plus the id is the IM identity
     * used by loginIm and deliverHello.
     */
    static void signIn(String id, String avatar) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setNick("小红");
        user.setAvatar_url(avatar);
        user.setChat_name("xz_" + id);
        UserInfoDTO login = new UserInfoDTO();
        login.setInfo(user);
        login.setChat_sig("sig");
        AccountManager.getInstance().saveLogin(login);
        ConfigSettings.getInstance().setLocationPermission(id); // asked already: no location request
    }

    void signInToIm(String avatar) throws InterruptedException {
        signIn("1001", avatar);
        // loginIm uses the saved login; the wait ends once TIMManager reports the logged-in
        // status.
        app.loginIm();
        waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED);
    }

    /**
     * Injects an incoming text message from xz_1002, and asserts that TIMManager accepted it.
     */
    static void deliverHello() {
        TIMTextElem text = new TIMTextElem();
        text.setText("你好");
        TIMMessage msg = new TIMMessage();
        msg.addElement(text);
        assertTrue(TIMManager.getInstance().deliverIncoming("xz_1002", msg));
    }

    String nextStarted() {
        // Returns the class name of an explicit intent, the action of an implicit one (such as the
        // settings page), or null when nothing more was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Answers AndPermission's open request as its BridgeActivity does after the user's choice. */
    void answerPermissionRequest(boolean grant) throws InterruptedException {
        Intent[] bridge = new Intent[1];
        // The first intent started after the request must be AndPermission's BridgeActivity.
        waitFor(() -> (bridge[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(BridgeActivity.class.getName(), bridge[0].getComponent().getClassName());
        // Granted before the result is delivered, so the request sees location held.
        if (grant) shadowOf(app).grantPermissions(Permission.Group.LOCATION);
        // Builds the bridge activity from the captured intent and delivers its permission result.
        Robolectric.buildActivity(BridgeActivity.class, bridge[0]).setup().get().onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(app).clearNextStartedActivities(); // the system's permission dialog
    }

    AlertDialog alertShowing(String message) throws InterruptedException {
        // Waits until the latest dialog is a showing AlertDialog; the message is matched by its
        // prefix only, so the permission list after it is not checked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith(message));
        return dialog;
    }

    @Test
    public void initialisersRunAndTheSignedInUserLogsIntoTheIm() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // the push registration answers on the main looper: the device id goes to the headers and the server
            AppConfig.BASE_URL = server.baseUrl();
            String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            // The server's pushDevices set is read under its backend's lock.
            waitFor(() -> {
                synchronized (server.backend) {
                    return server.backend.pushDevices.contains(deviceId);
                }
            });
            // The same device id ends up as the push token in DeviceInfo.
            assertEquals(deviceId, AccountManager.getDeviceInfo().getPushToken());
        } finally {
            server.stop();
        }
        assertSame(app, AppContextHolder.getAppContext());
        assertSame(app, TUIKit.getAppContext());
        // The notification channel with this id exists after start-up.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("xiaozhu_123456"));
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof AndroidMediaPlayerFactory);

        // With no login saved, loginIm leaves the IM logged out.
        app.loginIm(); // nobody signed in
        assertEquals(TIMManager.TIM_STATUS_LOGOUT, TIMManager.getInstance().getLoginStatus());
        signInToIm("http://127.0.0.1/a.png");
        assertEquals("xz_1001", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void secondaryProcessSkipsTheImLogin() {
        signIn("1001", "http://127.0.0.1/a.png");
        // A process name ending in ":channel" makes onCreate skip the IM login even with a user
        // signed in.
        ShadowApplication.setProcessName(app.getPackageName() + ":channel");
        app.onCreate();
        idle();
        assertEquals(TIMManager.TIM_STATUS_LOGOUT, TIMManager.getInstance().getLoginStatus());
    }

    @Test
    public void rotationStaysInTheForeground() throws Exception {
        signInToIm("http://127.0.0.1/a.png");
        // After recreate, an incoming message posts no notification, so the app still counts as in
        // the foreground through the rotation.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        deliverHello();
        idle();
        assertEquals(0, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
    }

    @Test
    public void rotationOpensNoSplash() {
        // An ad interval of "1" would bring up the splash on a return to the foreground; a
        // recreate must not start it.
        ConfigSettings.getInstance().editor.putString("ad_interval_time", "1").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        main.recreate();
        assertNull(nextStarted());
    }

    @Test
    public void permissionGateChecksTheRequiredList() {
        shadowOf(app).denyPermissions(app.getRequiredPermissions());
        // With the permissions denied, the first main screen sends the user to the splash; pause
        // and stop then put it in the background.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(SplashActivity.class.getName(), nextStarted());
        first.pause().stop();

        // held (phone state is not on the list above API 28), the gate lets the screen pass; back in
        // the foreground after the ad interval, the splash shows again
        shadowOf(app).grantPermissions(app.getRequiredPermissions());
        ConfigSettings.getInstance().editor.putString("ad_interval_time", "1").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(SplashActivity.class.getName(), nextStarted());
        // Exactly one splash is started.
        assertNull(nextStarted());
    }

    @Test
    public void logoutAndForcedOfflineReturnToMainOnce() throws Exception {
        signInToIm("http://127.0.0.1/a.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        UserProfileFragment settings = new UserProfileFragment();
        // The fragment is given the activity through its field, without being attached.
        settings.activity = main;
        new ExitAppListener(settings).onConfirm();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertNull(nextStarted()); // once
        assertTrue(AccountManager.getInstance().isLoggedOut());
        assertEquals(TIMManager.TIM_STATUS_LOGOUT, TIMManager.getInstance().getLoginStatus());

        // 退出登录 on the profile form logs the IM out too
        signInToIm("");
        UserInfoFragment form = new UserInfoFragment();
        form.activity = main;
        new LogoutConfirmListener(form).onConfirm();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals(TIMManager.TIM_STATUS_LOGOUT, TIMManager.getInstance().getLoginStatus());

        signInToIm("http://127.0.0.1/a.png");
        // Being forced offline logs the account out, shows the toast and restarts the main screen.
        TIMManager.getInstance().forceOffline();
        waitFor(() -> AccountManager.getInstance().isLoggedOut());
        assertEquals("您的帐号已在其它终端登录,请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void firstRunAgreementLinksOpenTheirPagesAndAgreeingOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The dialog exists only after the idle above has run the splash's posted work.
        TextView text = splash.agreementDialog.getDialog().findViewById(R.id.agreement_dialog_text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"agreement", "privacy"};
        // The first two clickable spans open H5Activity with the agreement and privacy URLs, in
        // that order.
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent h5 = shadowOf(app).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
            assertEquals("https://portal.example/v1/help/" + pages[i], h5.getStringExtra("url"));
        }
        // agreeing, with the permissions held, opens the main screen
        splash.agreementDialog.getDialog().findViewById(R.id.agreement_dialog_agree).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void laterStartSkipsTheAgreementDeniedLeadsToSettings() throws Exception {
        shadowOf(app).denyPermissions(app.getRequiredPermissions());
        // Marks the agreement as accepted for the current version name, so the splash skips the
        // dialog and asks for the permissions straight away.
        ConfigSettings.getInstance().setAgreementVersion(AccountManager.getDeviceInfo().getVersionName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.agreementDialog);
        answerPermissionRequest(false);
        // The denial alert's positive button opens the app details settings and finishes the
        // splash.
        alertShowing("以下权限被拒绝,请允许后继续使用:").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsReuseFragmentsHideMapAndNewIntentShowsFeed() {
        signIn("1001", "http://127.0.0.1/a.png");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Captured now, so the check after newIntent can show that the same instance is shown
        // again.
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("index=0");
        main.findViewById(R.id.tabItem_two).performClick();
        idle();
        // The map container is hidden on tab two and visible on tab three.
        assertEquals(View.GONE, main.mapContainer.getVisibility());
        assertTrue(main.findViewById(R.id.tabIndicator_two).isSelected());
        main.findViewById(R.id.tabItem_three).performClick();
        idle();
        assertEquals(View.VISIBLE, main.mapContainer.getVisibility());

        // A new intent to the main screen returns it to tab 0, shows the feed and hides the
        // fragment tagged "index=2".
        controller.newIntent(new Intent(main, MainActivity.class));
        idle();
        assertEquals(MainActivity.TAB_INDEX_0, main.currentTab);
        assertTrue(feed.isVisible()); // the same fragment, shown again
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("index=2").isHidden());
    }

    @Test
    public void unreadCountShowsAndHidesTheBadge() throws Exception {
        signInToIm("http://127.0.0.1/a.png");
        // arrives before the main screen subscribes
        deliverHello();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.badgeView.getVisibility());
        // Marks the conversation as read; the badge goes INVISIBLE rather than GONE.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "xz_1002").setReadMessage(null, null);
        waitFor(() -> main.badgeView.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void locationFixFeedsTheDevicePosition() throws Exception {
        shadowOf(app).grantPermissions(Permission.Group.LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Amap's client takes GPS fixes on its own threads: a few, a second apart, before its network fix fails (30 s)
        LocationManager manager = app.getSystemService(LocationManager.class);
        // Up to 60 rounds, stopping once a latitude is stored. Each round simulates a GPS fix at
        // 31.2, 121.5, idles the main looper ten times with 20 ms sleeps, then advances its clock
        // by one second.
        for (int i = 0; i < 60 && AccountManager.getDeviceInfo().getLatitude().isEmpty(); i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2);
            fix.setLongitude(121.5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            for (int j = 0; j < 10; j++) {
                idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // in Amap's GCJ-02 coordinates, a few hundred metres off
        assertEquals(31.2, Double.parseDouble(AccountManager.getDeviceInfo().getLatitude()), 0.01);
        assertEquals(121.5, Double.parseDouble(AccountManager.getDeviceInfo().getLongitude()), 0.01);
    }

    @Test
    public void locationIsAskedOncePerAccount() throws Exception {
        signIn("1001", "http://127.0.0.1/a.png");
        // An empty marker means that no account has been asked yet.
        ConfigSettings.getInstance().setLocationPermission(""); // not asked yet
        for (String permission : Permission.Group.LOCATION) {
            // Makes shouldShowRequestPermissionRationale report true for every location
            // permission.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Declining the explanation leads to the toast about denied permissions.
        alertShowing("需要以下权限来推荐附近的内容:").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("以下权限被拒绝,附近的内容将无法推荐:"));
        Dialog asked = ShadowDialog.getLatestDialog();
        controller.pause().resume();
        // Pausing and resuming shows no new dialog, so the same account is not asked twice.
        assertSame(asked, ShadowDialog.getLatestDialog());

        // another account is asked again; granted, the location starts
        signIn("1002", "http://127.0.0.1/b.png");
        // The marker names 1001 while 1002 is signed in, so 1002 is asked; accepting and granting
        // starts the location client.
        ConfigSettings.getInstance().setLocationPermission("1001"); // asked for 1001 only
        controller.pause().resume();
        alertShowing("需要以下权限来推荐附近的内容:").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answerPermissionRequest(true);
        waitFor(() -> controller.get().locationClient.isStarted());
    }

    /** An avatar upload without a cached token, which loads the config first. */
    void uploadLoadingTheConfig() throws Exception {
        // With the cached limits cleared, the upload has to load the config, and the upload token
        // comes with it.
        ConfigSettings.getInstance().clearLimits();
        File png = File.createTempFile("avatar", ".png");
        // Copies the test PNG resource into a temporary file, because startUpload takes a path.
        Files.write(png.toPath(), getClass().getResourceAsStream("/backend/avatar1.png").readAllBytes());
        new AvatarUploader().startUpload(png.getPath());
        waitFor(() -> !ConfigSettings.getInstance().getUploadToken().isEmpty());
    }

    @Test
    public void configForAnOlderAppPromptsTheUpdateOnTheNextResume() throws Exception {
        BackendServer server = BackendServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        try {
            signIn("10001", "http://127.0.0.1/a.png");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            uploadLoadingTheConfig(); // the newest version: no prompt
            controller.pause().resume();
            assertNull(controller.get().updateDialog);

            // An app version below the server's 1.0.0; reset to null in finally so later tests use
            // the real DeviceInfo.
            AccountManager.deviceInfo = new DeviceInfo() {
                @Override
                public String getAppVersion() {
                    return "0.9.0";
                }
            };
            uploadLoadingTheConfig();
            controller.pause().resume();
            idle();
            Dialog prompt = controller.get().updateDialog.getDialog();
            assertEquals("发现新版本1.0.0，请升级到最新版本", ((TextView) prompt.findViewById(R.id.confirm_message)).getText().toString());
            TextView confirm = prompt.findViewById(R.id.confirm_ok);
            assertEquals("确定升级", confirm.getText().toString());
            confirm.performClick();
            Intent view = shadowOf(app).getNextStartedActivity();
            // Action and data are joined so one assertion checks both: a VIEW of the APK under the
            // server's media/ path.
            assertEquals(Intent.ACTION_VIEW + " " + server.baseUrl() + "media/xiaozhu-1.0.0.apk", view.getAction() + " " + view.getDataString());
        } finally {
            server.stop();
            AccountManager.deviceInfo = null;
        }
    }

    @Test
    public void loginGuardSendsToLoginOrProfileForm() {
        // Nobody is signed in: tab three starts LoginActivity, shows the toast and leaves the
        // current tab at 0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabItem_three).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertEquals("未登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.TAB_INDEX_0, main.currentTab);

        // Signed in with no avatar, tab two opens the profile completion screen and the tab still
        // does not change.
        signIn("1001", "");
        main.findViewById(R.id.tabItem_two).performClick();
        assertEquals(CommActivity.ACTION_PERFECT_INFO, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(MainActivity.TAB_INDEX_0, main.currentTab);

        signIn("1001", "http://127.0.0.1/a.png");
        // With an avatar set, guardLogin lets the user through and returns false.
        assertFalse(LoginGuard.guardLogin(main));
    }
}
