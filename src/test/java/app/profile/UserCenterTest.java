/*
 * Opens CommActivity with ACTION_USER_CENTER for 10001 and checks the UserProfileFragment it
 * shows. The tests cover the field rows and the screens they open, the avatar crop and upload
 * path, and the sex, birthday and address pickers that save to the server. They also cover
 * clearing the cache and logging out. In setUp the instance registers itself on EventBus and
 * collects every UserInfoEvent into events, so tests can count and inspect what the screen posts.
 * The helpers open the screen, read a row's text, click a row to get the started intent, and
 * search dialogs by view type and text.
 */
package app.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.account.AccountManager;
import app.common.UserManager;
import app.dialog.ConfirmDialog;
import app.main2.AppConfig;
import app.net.ApiClient;
import app.prefs.ConfigSettings;
import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendServer;

/** The user center (CommActivity ACTION_USER_CENTER) against the backend stand-in, signed in as 10001. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    BackendServer server;
    CommActivity activity;
    UserProfileFragment fragment;
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    public final List<UserInfoEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(UserInfoEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = BackendServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        // Permissions are granted and the login is saved before any screen is opened.
        shadowOf((ApplicationMaster) RuntimeEnvironment.getApplication()).grantPermissions(ApplicationMaster.getInstance().requiredPermissions);
        AccountManager.getInstance().saveLogin(ApiClient.getInstance().login("2", "86", "13800000001", "peppa2024", "").blockingFirst().getData());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so the instance is unregistered before the server
        // stops to keep later tests from delivering to it.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommActivity.class)
                .setAction(CommActivity.ACTION_USER_CENTER).putExtra("mUserInfo", UserManager.getUser());
        activity = Robolectric.buildActivity(CommActivity.class, intent).setup().get();
        // The user center is the activity's first fragment. Intents started while it was set up
        // are then drained, so click() returns only the one its own click starts.
        fragment = (UserProfileFragment) activity.getSupportFragmentManager().getFragments().get(0);
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    String text(int id) {
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    Intent click(int id) {
        fragment.rootView.findViewById(id).performClick();
        // The idle runs what the click posted; the return value is this activity's next started
        // intent, or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    Backend.User me() {
        // This reads under the state's lock, as the other tests do when they touch the server's
        // data.
        synchronized (server.state()) {
            return server.state().users.get("10001");
        }
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Unlike ImTestBase.waitFor, this fails the test on timeout.
        assertTrue(condition.getAsBoolean());
    }

    static <T extends View> T find(View view, Class<T> type, String text) {
        // A null text matches any view of the type. With a text, the view is cast to TextView, so
        // type must then be a TextView class.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void rowsShowTheUserAndOpenTheirScreens() {
        open();
        // The row texts are joined with single spaces in this order and compared as one string.
        assertEquals("小猪佩奇 peppa 最爱跳泥坑 女 1998-05-20 北京/北京市 13800000001 已设置",
                String.join(" ", text(R.id.nick), text(R.id.short_id), text(R.id.desc), text(R.id.sex), text(R.id.birthday),
                        text(R.id.address), text(R.id.mobile), text(R.id.password)));
        assertTrue(text(R.id.cache_size).endsWith("MB"));
        assertTrue(text(R.id.version_view).startsWith("当前版本 "));
        Spanned links = (Spanned) ((TextView) fragment.rootView.findViewById(R.id.agreement_view)).getText();
        // The agreement text must carry exactly two ClickableSpans.
        assertEquals(2, links.getSpans(0, links.length(), ClickableSpan.class).length);

        int[] rows = {R.id.nick_layout, R.id.short_id_layout, R.id.desc_layout, R.id.password_layout};
        StringBuilder editors = new StringBuilder();
        // Each editor row starts a screen with an mType extra, giving nick, short, desc and passwd
        // in row order.
        for (int row : rows) editors.append(click(row).getStringExtra("mType")).append(' ');
        assertEquals("nick short desc passwd ", editors.toString());
        assertEquals(CommActivity.ACTION_MODIFY_PHONE_NUMBER, click(R.id.mobile_layout).getAction());
        Intent feedback = click(R.id.agreement_layout);
        assertEquals(CommActivity.ACTION_REPORT, feedback.getAction());
        assertEquals("intro", feedback.getStringExtra("type"));
        // The refresh row only has to start some activity.
        assertNotNull(click(R.id.refresh));

        // In this mode the back view is visible, and clicking it finishes the activity.
        assertEquals(View.VISIBLE, fragment.viewBinder.backView.getVisibility());
        fragment.viewBinder.backView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void avatarIsCroppedRoundUploadedSavedAndShown() throws Exception {
        open();
        fragment.rootView.findViewById(R.id.avatar_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.intent.getComponent().getClassName());
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // The picker's settings are read from its shared config instance: crop and the circle
        // dimmed layer must both be on.
        assertTrue(config.enableCrop && config.circleDimmedLayer);

        File cut = new File(activity.getCacheDir(), "cut.png");
        Files.copy(getClass().getResourceAsStream("/backend/avatar2.png"), cut.toPath());
        LocalMedia media = new LocalMedia();
        media.setCutPath(cut.getPath());
        // The upload token starts empty, and it is non-empty after the upload, so the upload
        // fetched and saved one.
        assertEquals("", ConfigSettings.getInstance().getUploadToken());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // The wait needs both the server's relative avatar path under "files/avatar/" and at least
        // one posted event.
        waitFor(() -> me().avatar.startsWith("files/avatar/") && !events.isEmpty());
        // The full URL is the server's base URL plus the stored path; both the event and
        // UserManager must carry it.
        String url = server.baseUrl() + me().avatar;
        assertEquals(url, events.get(0).getUserInfo().getAvatar_url());
        assertEquals(url, UserManager.getUser().getAvatar_url());
        assertFalse(ConfigSettings.getInstance().getUploadToken().isEmpty());
    }

    @Test
    public void uncroppedAvatarEndsTheProgress() {
        open();
        fragment.rootView.findViewById(R.id.avatar_layout).performClick();
        LocalMedia gif = new LocalMedia();
        // The GIF has only a path and no cut path, and the screen must answer with a failure toast
        // and a dismissed progress dialog.
        gif.setPath(new File(activity.getCacheDir(), "a.gif").getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(gif))));
        assertEquals("头像上传失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sexBirthdayAndAddressAreSavedAndShown() throws Exception {
        open();
        click(R.id.sex_layout);
        find(fragment.sexDialog.dialog.getWindow().getDecorView(), TextView.class, "男").performClick();
        waitFor(() -> text(R.id.sex).equals("男"));
        // The choice is stored on the server as sex "1".
        assertEquals("1", me().sex);

        click(R.id.birthday_layout);
        Dialog dates = ShadowDialog.getLatestDialog();
        // The DatePicker month is zero-based: (2001, 0, 2) is saved and shown as "2001-01-02".
        find(dates.getWindow().getDecorView(), DatePicker.class, null).updateDate(2001, 0, 2);
        find(dates.getWindow().getDecorView(), TextView.class, "确定").performClick();
        waitFor(() -> text(R.id.birthday).equals("2001-01-02"));
        assertEquals("2001-01-02", me().birthday);

        click(R.id.address_layout);
        // The address dialog's pickers are not there right after the click, so the test polls for
        // a NumberPicker first.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null) != null);
        View cities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker province = find(cities, NumberPicker.class, null);
        // These are picker indices; the city picker is the province picker's next sibling. With
        // the dialog's data they give the province and city asserted below.
        province.setValue(2);
        ((NumberPicker) ((ViewGroup) province.getParent()).getChildAt(1)).setValue(1);
        find(cities, TextView.class, "确定").performClick();
        waitFor(() -> text(R.id.address).equals("广东省/深圳"));
        assertEquals("广东省/深圳", me().address);
        // Three events were posted, one for each saved field: sex, birthday and address.
        assertEquals(3, events.size());
    }

    @Test
    public void clearCacheEmptiesItAndLogoutSignsOut() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk/part.bin");
        junk.getParentFile().mkdirs();
        // 3 << 20 is 3 MB, written in a subfolder, so the size row is not zero and clearing must
        // reach nested files.
        Files.write(junk.toPath(), new byte[3 << 20]);
        open();
        assertNotEquals("0MB", text(R.id.cache_size));
        click(R.id.clear_cache);
        // The confirm dialog is a child fragment found by its tag.
        ConfirmDialog clear = (ConfirmDialog) fragment.getChildFragmentManager().findFragmentByTag("ClearCache");
        clear.getView().findViewById(R.id.confirm_ok).performClick();
        // The size row reads "0MB" as soon as the confirm is clicked, with no idling.
        assertEquals("0MB", text(R.id.cache_size));
        assertFalse(junk.exists());

        click(R.id.logout);
        ConfirmDialog logout = (ConfirmDialog) fragment.getChildFragmentManager().findFragmentByTag("LogoutDialog");
        logout.getView().findViewById(R.id.confirm_ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging out starts MainActivity and leaves UserManager with no user.
        assertNull(UserManager.getUser());
    }
}
