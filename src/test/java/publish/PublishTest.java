/*
 * Covers the publish flow against a stub backend. The flow goes through the feed's upload button,
 * the video picker, the camera action, the send screen with location search, uploading and
 * posting, and VideoCompressor and VideoUploader on their own. setUp points the app at a fresh
 * server, grants storage permissions, makes every MediaPlayer source report a fixed duration, and
 * copies a sample video into the app's files directory. Several tests log in directly through
 * ApiClient's blocking calls instead of through the UI. Static library state, such as
 * PictureSelector's click guard and its config, is reset by hand between tests.
 */
package publish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.common.VideoCompressor;
import app.main2.AppConfig;
import app.net.ApiClient;
import app.prefs.ConfigSettings;
import app.upload.VideoUploader;
import app.util.FileUtils;

import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.ui.activity.LoginActivity;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;
import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    BackendServer server;
    Application app;
    File video;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Granting the app's storage permissions up front lets the picker and the send screen
        // proceed without a permission prompt.
        shadowOf(app).grantPermissions(((ApplicationMaster) app).storagePermissions);
        // Every data source reports a 1000 ms duration with no preparation delay, so video-length
        // checks and cover loading have something to read.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        video = new File(app.getFilesDir(), "picked.mp4");
        // REPLACE_EXISTING lets each test overwrite the file left by the previous one in the same
        // files directory.
        Files.copy(Backend.class.getResourceAsStream("/backend/video.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void login() {
        // Logs in with the stub's known phone and password, blocking on the first response, and
        // saves the returned data as the current session.
        AccountManager.getInstance().saveLogin(ApiClient.getInstance().login("2", "86", "13800000001", "peppa2024", "").blockingFirst().getData());
    }

    /**
     * Unlike idle(), idleFor advances the looper clock by 20 ms on each pass, so delayed posts
     * also run. There are at most 400 passes, about 8 s, before the assertion fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** PictureSelector ignores a forResult within 800 ms of the last one; its static stays between tests */
    static void pickerReady() throws Exception {
        // Sets the library's private static lastClickTime to 0, so the next forResult always looks
        // more than 800 ms after the last one.
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    boolean uploadOrSend() {
        // True once the server has recorded any of three requests: the config fetch, a POST to the
        // base path, or the video send. Tests that must not upload or post assert that this stays
        // false.
        return server.requests.stream().anyMatch(r -> r.equals("GET config/get") || r.equals("POST ") || r.equals("POST video/send"));
    }

    Intent sendIntent(String path) {
        return new Intent(app, CommActivity.class).setAction(CommActivity.ACTION_SEND_VIDEO).putExtra("videoPath", path);
    }

    @Test
    public void feedUploadButtonPicksOneVideoAndOpensTheSendScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView upload = main.getSupportFragmentManager().findFragmentByTag("index=0").getView().findViewById(R.id.btnUpload);
        upload.performClick();
        // While logged out, the upload button opens the login screen instead of the picker.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        // The config is fetched from the stub and saved before the second click, as the picker
        // path reads it.
        ConfigSettings.getInstance().saveConfig(ApiClient.getInstance().getConfig().blockingFirst().getData().getDefaults());
        // The first click already set the picker's click guard, so it must be cleared for this
        // click to register.
        pickerReady();
        upload.performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        // PictureSelector keeps its options in a static singleton, so the upload button's settings
        // are read there.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        assertEquals(PictureMimeType.ofVideo(), config.chooseMode);
        assertEquals(PictureConfig.SINGLE, config.selectionMode);
        assertEquals(PictureMimeType.ofMP4(), config.specifiedFormat);
        // 60 * 1000 = 60,000 ms, so videos are limited to one minute.
        assertEquals(60 * 1000, config.videoMaxSecond);

        LocalMedia media = new LocalMedia();
        media.setPath(video.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Feeds a single chosen video back as the picker's result. MainActivity then opens the
        // send screen with that path.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(CommActivity.ACTION_SEND_VIDEO, send.getAction());
        assertEquals(video.getPath(), send.getStringExtra("videoPath"));
    }

    @Test
    public void cameraActionOpensVideoCapture() throws Exception {
        login();
        // Copies one bean into a new ArrayList because the intent extra needs an ArrayList.
        ArrayList<TiktokBean> list = new ArrayList<>(ApiClient.getInstance().getHotList(1).blockingFirst().getData().getInfo().subList(0, 1));
        Intent intent = new Intent(app, TikTokActivity.class).setAction(TikTokActivity.ACTION_TIKTOK_FRAGMENT)
                .putExtra("TYPE", "USER_ONE_TYPE").putParcelableArrayListExtra("TiktokBeanList", list);
        TikTokActivity activity = Robolectric.buildActivity(TikTokActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PictureSelectionConfig.imageEngine = null; // a fresh process: no gallery opened before
        pickerReady();
        // The capture action starts the camera-only picker activity in video mode, not the
        // gallery.
        activity.findViewById(R.id.action_capture).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorCameraEmptyActivity", camera.getComponent().getClassName());
        assertEquals(PictureMimeType.ofVideo(), PictureSelectionConfig.getInstance().chooseMode);
    }

    @Test
    public void sendScreenShowsItsPartsAndStopsWhenTheVideoIsMissing() throws Exception {
        login();
        // The ".gone" suffix names a file that does not exist, so compression must fail when
        // sending.
        CommActivity send = Robolectric.buildActivity(CommActivity.class, sendIntent(video.getPath() + ".gone")).setup().get();
        assertEquals("发布视频", ((TextView) send.findViewById(R.id.page_title)).getText().toString());
        assertEquals("你在哪里", ((TextView) send.findViewById(R.id.location_text)).getText().toString());
        assertNotNull(send.findViewById(R.id.desc_edit));
        assertNotNull(send.findViewById(R.id.video_cover));
        send.findViewById(R.id.page_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频压缩失败", ShadowToast.getTextOfLatestToast());
        // After the failure the screen stays open and its sending flag is cleared, so the user can
        // try again.
        assertFalse(send.isFinishing());
        assertFalse(((SendVideoFragment) send.currentFragment).sending);
        // Gives any request that was wrongly started time to reach the server before its log is
        // checked.
        Thread.sleep(200);
        assertFalse(server.requests.toString(), uploadOrSend());
    }

    @Test
    public void choosingAPlaceSearchesTipsAndReturnsTheTappedOne() throws Exception {
        CommActivity send = Robolectric.buildActivity(CommActivity.class, sendIntent(video.getPath())).setup().get();
        send.findViewById(R.id.location_layout).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(CommActivity.ACTION_SELECT_LOCATION, pick.getAction());

        CommActivity picker = Robolectric.buildActivity(CommActivity.class, pick).setup().get();
        assertEquals("选择位置", ((TextView) picker.findViewById(R.id.page_title)).getText().toString());
        ((EditText) picker.findViewById(R.id.search_edit)).setText("咖啡");
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        // Waits for the tip search to fill the list; the stub's results give three rows.
        await(() -> rows.getChildCount() == 3);
        assertEquals("北京市海淀区中关村大街1号", ((TextView) rows.getChildAt(1).findViewById(R.id.address)).getText().toString());
        rows.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Hands the picker's result intent back to the send screen, as the system would, so it
        // shows the chosen place.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("泥坑咖啡馆", ((TextView) send.findViewById(R.id.location_text)).getText().toString());
    }

    @Test
    public void sendFetchesTheTokenUploadsAndPostsTheVideo() throws Exception {
        login();
        // No upload token is cached at first, so sending must fetch one from the server.
        assertEquals("", ConfigSettings.getInstance().getUploadToken());
        CommActivity send = Robolectric.buildActivity(CommActivity.class, sendIntent(video.getPath())).setup().get();
        send.findViewById(R.id.location_layout).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        // Returns a location with only a "title" extra, without running the picker screen.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("title", "泥坑咖啡馆"));
        ((EditText) send.findViewById(R.id.desc_edit)).setText("佩奇的新视频");
        send.findViewById(R.id.page_right_text).performClick();
        await(send::isFinishing);
        assertEquals("视频发送成功", ShadowToast.getTextOfLatestToast());
        // The token fetched during sending was saved in ConfigSettings.
        assertFalse(ConfigSettings.getInstance().getUploadToken().isEmpty());

        TiktokBean mine = ApiClient.getInstance().getUserVideos(1, "10001").blockingFirst().getData().getInfo().get(0);
        assertEquals("佩奇的新视频", mine.getDesc());
        assertEquals("泥坑咖啡馆", mine.getAddress());
        // Locks the server state while reading its maps, because the server mutates that state
        // under the same monitor from its own threads.
        synchronized (server.state()) {
            // The stored video URL begins with "files/"; removing that prefix gives the storage
            // key, which must start with "video/".
            String key = server.state().videos.get(mine.getId()).video.substring("files/".length());
            assertTrue(key, key.startsWith("video/"));
            // The stored upload is byte-for-byte as long as the source file.
            assertEquals(video.length(), server.state().files.get(key).length);
        }
        // The new video is first in the hot list, so it can be seen right after publishing.
        assertEquals(mine.getId(), ApiClient.getInstance().getHotList(1).blockingFirst().getData().getInfo().get(0).getId());
    }

    /**
     * Records every callback in the order it arrives, so tests can check the sequence and the
     * absence of events. The onError message is dropped and stored as a plain "error".
     */
    static class Recorder implements VideoCompressor.CompressListener {
        final List<String> events = new ArrayList<>();
        public void start() { events.add("start"); }
        public void onProgress(int progress, long time) { events.add("progress " + progress); }
        public void onSuccess(String path) { events.add("success " + path); }
        public void onCancel() { events.add("cancel"); }
        public void onError(String message) { events.add("error"); }
    }

    @Test
    public void compressReportsProgressThenTheOutput() throws Exception {
        Recorder listener = new Recorder();
        new VideoCompressor().compress(app, video.getPath(), listener);
        String out = FileUtils.getCompressResultPath(app);
        await(() -> listener.events.contains("success " + out));
        assertEquals("start", listener.events.get(0));
        assertTrue(listener.events.toString(), listener.events.contains("progress 100"));
        // The test expects the output to be as long as the input.
        assertEquals(video.length(), new File(out).length());
    }

    @Test
    public void compressTakesAPathWithASpace() throws Exception {
        File spaced = new File(app.getFilesDir(), "picked 2.mp4");
        Files.copy(video.toPath(), spaced.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Recorder listener = new Recorder();
        new VideoCompressor().compress(app, spaced.getPath(), listener);
        String out = FileUtils.getCompressResultPath(app);
        // Also stops waiting on "error", so a failure ends the wait early and then fails the
        // length assertion instead of timing out.
        await(() -> listener.events.contains("success " + out) || listener.events.contains("error"));
        assertEquals(video.length(), new File(out).length());
    }

    @Test
    public void cancelStopsTheCompression() throws Exception {
        List<Runnable> io = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io::add));
        try {
            Recorder listener = new Recorder();
            VideoCompressor compressor = new VideoCompressor();
            compressor.compress(app, video.getPath(), listener);
            compressor.cancel();
            // Running the queued tasks only now lets the compression observe the earlier cancel.
            io.forEach(Runnable::run);
            await(() -> listener.events.contains("cancel"));
            assertFalse(listener.events.toString(), listener.events.toString().contains("success"));
            assertFalse(new File(FileUtils.getCompressResultPath(app)).exists());
        } finally {
            // Restores RxJava's default schedulers even when an assertion fails, so later tests
            // get a real IO scheduler.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void missingInputIsReportedOnceAndNothingRuns() throws Exception {
        Recorder listener = new Recorder();
        new VideoCompressor().compress(app, video.getPath() + ".gone", listener);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // A missing input produces exactly one "error", with no "start" or progress before it.
        assertEquals(List.of("error"), listener.events);

        List<String> calls = new ArrayList<>();
        VideoUploader uploader = new VideoUploader();
        uploader.setCallback(new VideoUploader.UploadCallback() {
            public void onStart() { calls.add("start"); }
            public void onSuccess(String url) { calls.add("success"); }
            public void onError() { calls.add("error"); }
        });
        // A null path makes the uploader fail immediately with a toast, calling onStart and then
        // onError, and no request reaches the server.
        uploader.startUpload(null, new HashMap<>());
        assertEquals("上传视频失败!", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "error"), calls);
        assertFalse(server.requests.toString(), uploadOrSend());
    }
}
