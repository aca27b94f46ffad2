/*
 * Exercises the video feed shown in MainActivity and the screens it opens, against a BackendServer
 * started per test. The test reads the server's state object directly to check which requests
 * arrived. Robolectric runs posted work only when the main looper idles and draws no frames. So
 * helpers advance the looper clock (idle), poll conditions with real sleeps in between (await),
 * and draw the view tree to drive pager scrolling. The feed field is the one shared handle: open()
 * and player() set it, and size(), page(), playing() and loadMore() all read fragment internals
 * through it via static accessors on TikTokFeedFragment. Activities started by the code under test
 * are taken from the shadow and rebuilt from their parcelled intent.
 */
package app.tiktok.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.dkplayer.widget.VerticalViewPager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.account.AccountManager;
import app.main2.AppConfig;
import app.net.ApiClient;
import app.ui.adapter.*;
import app.util.FileUtils;
import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.event.TikTokRefreshEvent;
import biz.fenrorel.xiaozhu.ui.activity.*;
import dialog.InputDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import stub.backend.Backend;
import stub.backend.BackendServer;
import xyz.doikki.videoplayer.player.VideoView;

/** The video feed and the screens that hang off it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    BackendServer server;
    Backend state;
    ActivityController<MainActivity> main;
    /**
     * Reassigned by open() and player(), so the helpers always act on the last feed that was set.
     */
    TikTokFeedFragment feed;
    /**
     * A plain activity used only as the caller of the static launch methods, so started() can pick
     * up what they asked for.
     */
    Activity host;

    @Before
    public void setUp() {
        server = BackendServer.start();
        state = server.state();
        AppConfig.BASE_URL = server.baseUrl();
        // AccountManager is a process-wide singleton, so the hot refresh time is set explicitly
        // before every test.
        AccountManager.getInstance().setHotRefreshTime(0);
        ApplicationMaster app = (ApplicationMaster) RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, so downloads and album writes do not stop at a
        // permission request.
        shadowOf(app).grantPermissions(app.storagePermissions);
        // Every media source reports 60000 ms of duration and no preparation delay, so the shadow
        // player can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        // main is null when a test never opened the feed or already destroyed it itself; those
        // cases skip the lifecycle calls.
        if (main != null) main.pause().stop().destroy();
        server.stop();
    }

    static void idle(int ms) {
        // Advances the main looper's clock and runs everything due in that window; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms looper time plus 20 ms real sleep, about five seconds of wall time.
        // The sleep lets server and network threads finish, and the idle delivers their posted
        // results. The final assertion turns a timeout into a failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void login(String mobile, String passwd) {
        // Blocks the test thread until the login answer arrives, then stores its data as the
        // logged-in account for the clicks that follow.
        AccountManager.getInstance().saveLogin(ApiClient.getInstance().login("2", "86", mobile, passwd, "").blockingFirst().getData());
    }

    void open() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first tab's fragment is found by its tag. The wait ensures every test starts with a
        // first page of 10 items and a playing video.
        feed = (TikTokFeedFragment) main.get().getSupportFragmentManager().findFragmentByTag("index=0");
        await(() -> size() == 10 && playing());
    }

    /** Starts the activity the last start method asked for, its intent parcelled as on a device. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Writing the intent to a parcel and reading it back catches extras that would not survive
        // a real process boundary; getNextStartedActivity also removes the intent from the
        // shadow's queue.
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel before reading; otherwise createFromParcel would start at the end of
        // the data.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    void player(FragmentActivity activity, String videoId) throws InterruptedException {
        // The fragment is looked up again on every poll, because it is attached only after the
        // activity's setup; the wait ends when the expected video is the one playing.
        await(() -> (feed = (TikTokFeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)) != null
                && playing() && videoId.equals(TikTokFeedFragment.getCurrentBean(feed).getId()));
    }

    int size() {
        return TikTokFeedFragment.getBeanList(feed).size();
    }

    TiktokPagerAdapter.TiktokPageViewHolder page() {
        return TikTokFeedFragment.getCurrentHolder(feed);
    }

    boolean playing() {
        // The VideoView is the container's first child; page() is null until the pager has laid
        // out a page.
        return page() != null && ((VideoView) page().container.getChildAt(0)).isPlaying();
    }

    /** Robolectric draws no frames: drawing runs the pager's scroll. */
    void go(int to, boolean swipe) throws InterruptedException {
        VerticalViewPager pager = feed.rootView.findViewById(R.id.view_pager);
        if (swipe) {
            long t = SystemClock.uptimeMillis();
            // The drag starts at 80% of the height and moves 40 px up per step over 6 steps: a
            // DOWN, five MOVEs and an UP, 240 px in 60 ms. A swipe therefore only ever goes to the
            // next page, and to must equal the current position plus one or the final wait fails.
            float x = pager.getWidth() / 2f, y = pager.getHeight() * 0.8f;
            for (int i = 0; i <= 6; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y - i * 40, 0));
            }
        } else {
            pager.setCurrentItem(to);
        }
        // Each draw of the pager's parent into this offscreen bitmap lets the pager advance its
        // scroll. 40 frames of 16 ms give about 640 ms of looper time to settle on the target
        // page.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            idle(16);
            ((View) pager.getParent()).draw(canvas);
        }
        await(() -> page().position == to && playing());
    }

    boolean loadMore() {
        // Returns whether a load-more actually started; a single-video player returns false.
        return TikTokFeedFragment.getRefreshLayout(feed).autoLoadMore();
    }

    Intent next() {
        return shadowOf(main.get()).getNextStartedActivity();
    }

    Dialog more() {
        // The click opens a dialog, and the short idle lets it show before the latest dialog is
        // read.
        page().moreButton.performClick();
        idle(50);
        return ShadowDialog.getLatestDialog();
    }

    static void send(String text) {
        // The dialog shown last must be the InputDialog opened by the preceding click.
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        input.inputView.setText(text);
        input.findViewById(R.id.input_dialog_send).performClick();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns only attached rows, so the list is scrolled
        // there and given time to lay out first.
        list.scrollToPosition(i);
        idle(50);
        return list.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void swipePlaysNextReportsPreviousAndPausesWhileAway() throws Exception {
        open();
        // The first video plays for two seconds of looper time before the swipe. Afterwards the
        // server must record one play for 20012, the video that was left.
        idle(2000);
        go(1, true);
        assertEquals("20011", TikTokFeedFragment.getCurrentBean(feed).getId());
        await(() -> state.videos.get("20012").plays == 1);

        // Stopping the activity must pause playback and resuming must restart it; hiding and
        // showing the fragment must do the same.
        main.pause().stop();
        assertFalse(playing());
        main.restart().start().resume();
        assertTrue(playing());
        // what MainActivity's tabs do
        feed.getParentFragmentManager().beginTransaction().hide(feed).commitNow();
        assertFalse(playing());
        feed.getParentFragmentManager().beginTransaction().show(feed).commitNow();
        assertTrue(playing());
    }

    @Test
    public void leavingTheFeedReleasesThePlayer() throws Exception {
        open();
        VideoView video = (VideoView) page().container.getChildAt(0);
        main.pause().stop().destroy();
        main = null;
        assertEquals(VideoView.STATE_IDLE, video.getCurrentPlayState());
    }

    @Test
    public void loadMoreWhileNextRefreshAndTwoHoursRestartAtPageOne() throws Exception {
        open();
        // With a page size of 10, a load-more at the last item appends the 2 items of page two. A
        // second load-more at item 11 finds nothing more and shows a toast.
        go(9, false);
        loadMore();
        await(() -> size() == 12);
        go(11, false);
        loadMore();
        await(() -> "亲,没有更多了...".equals(ShadowToast.getTextOfLatestToast()));

        // reloads page 1 (a shorter list) after the last page and reports the video it leaves
        idle(2000);
        // The refresh event reloads page one, jumps back to position 0 and reports a play for the
        // video that was on screen.
        EventBus.getDefault().post(new TikTokRefreshEvent());
        await(() -> size() == 10 && page().position == 0 && playing());
        await(() -> state.videos.get("20001").plays == 1);

        // Backdates the last hot refresh past HOT_CACHE_MILLIS. The next load-more then restarts
        // at page one instead of appending, so the position returns to 0 and the size stays 10.
        AccountManager.getInstance().setHotRefreshTime(System.currentTimeMillis() - TikTokFeedFragment.HOT_CACHE_MILLIS - 1000);
        go(9, false);
        loadMore();
        await(() -> page().position == 0);
        assertEquals(10, size());
    }

    @Test
    public void appendedPageKeepsThePageOnScreenPlaying() throws Exception {
        open();
        // The second page is appended somewhere during these seven swipes. The asserts check that
        // the page on screen still holds its own VideoView and is still playing after the append.
        for (int i = 1; i <= 7; i++) go(i, true);
        await(() -> size() == 12);
        idle(100);
        TiktokPagerAdapter.TiktokPageViewHolder page = page();
        assertEquals(7, page.position);
        assertSame(page.container, page.container.getChildAt(0).getParent());
        assertTrue(playing());
    }

    @Test
    public void likeNeedsLoginThenTogglesWithTheAnswer() throws Exception {
        open();
        // Without a login the click opens LoginActivity instead of sending a like.
        page().likeButton.performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        login("13800000003", "suzysheep1");
        TiktokPagerAdapter.TiktokPageViewHolder page = page();
        page.likeButton.performClick();
        // The selected state and the count change only after the server answers, hence the waits.
        await(() -> page.likeButton.isSelected() && "1".contentEquals(page.likeCount.getText()));
        page.likeButton.performClick();
        await(() -> !page.likeButton.isSelected() && "0".contentEquals(page.likeCount.getText()));
        // another video's counts never land on this page
        TikTokFeedFragment.getAdapter(feed).bindCounts(page, TikTokFeedFragment.getBeanList(feed).get(8));
        assertEquals("0", page.likeCount.getText().toString());
    }

    @Test
    public void commentsPageAndAreWrittenRepliedAndOpenTheUser() throws Exception {
        // Locked on state because the server's threads read the same lists. The 11 comments exceed
        // one page of 10, ten of them by 10002 and the last by 10001.
        synchronized (state) {
            for (int i = 0; i < 11; i++) {
                Backend.Comment c = new Backend.Comment();
                c.video_id = "20012";
                c.user_id = i < 10 ? "10002" : "10001";
                c.desc = "评论" + i;
                c.create_time = "1700200000";
                state.comments.add(c);
            }
        }
        login("13800000001", "peppa2024");
        open();
        page().commentButton.performClick();
        idle(50);
        ReplyDialogFragment sheet = (ReplyDialogFragment) feed.getChildFragmentManager().findFragmentByTag("CommentFragment");
        XRecyclerView list = sheet.recyclerView;
        // The title counts all 11 comments while only the first page of 10 is loaded.
        await(() -> "11条评论".contentEquals(sheet.titleView.getText()) && sheet.replies.size() == 10);
        row(list, 9);
        // Reaching the last row and reporting an idle scroll state triggers the list's load-more
        // for the eleventh comment.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> sheet.replies.size() == 11);
        assertTrue(((ReplyAdapter.ReplyViewHolder) row(list, 10)).content.getText().toString().startsWith("评论0"));

        sheet.rootView.findViewById(R.id.tv_comment).performClick();
        send("好看");
        await(() -> "12条评论".contentEquals(sheet.titleView.getText()) && "12".contentEquals(page().commentCount.getText()));
        // The new comment appears at the top of the sheet and also raises the comment count on the
        // feed page.
        ReplyAdapter.ReplyViewHolder mine = (ReplyAdapter.ReplyViewHolder) row(list, 0);
        assertTrue(mine.content.getText().toString().startsWith("好看"));
        mine.actionButton.performClick();
        // Replying to one's own comment is refused on the spot with a toast.
        assertEquals("不能给自己回复!", ShadowToast.getTextOfLatestToast());
        ((ReplyAdapter.ReplyViewHolder) row(list, 2)).actionButton.performClick();
        send("同意");
        await(() -> "13条评论".contentEquals(sheet.titleView.getText()));
        // The reply is stored with the replied-to author as to_user_id.
        assertEquals("10002", state.comments.get(16).to_user_id);

        ((ReplyAdapter.ReplyViewHolder) row(list, 3)).avatar.performClick();
        assertEquals("10002", ((UserInfo) next().getParcelableExtra("userInfo")).getId());
    }

    @Test
    public void downloadSavesToTheAlbumAndKeepsTheLikeCount() throws Exception {
        // Like entries are user and video id pairs. Pre-liking 20012 gives a count of 1, which
        // must survive the refresh that follows the download.
        state.likes.add("10002 20012");
        open();
        more().findViewById(R.id.action_download).performClick();
        ProgressDialog progress = TikTokFeedFragment.getProgressDialog(feed);
        assertEquals("取消", progress.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        await(() -> "视频已保存在相册中!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // The saved file must have the full length of the media the server returned.
        assertEquals(6592, new File(FileUtils.getCameraPath("xiaozhu_peppa.mp4")).length());
        await(() -> state.videos.get("20012").downloads == 1);
        idle(50);
        assertEquals("1", page().likeCount.getText().toString());
    }

    @Test
    public void aDownloadAnsweredWithAnErrorSavesNothing() throws Exception {
        // Points the video at a path the server does not serve, so the download gets an error
        // answer. The progress dialog closes, there is no success toast and no file is left
        // behind.
        state.videos.get("20012").video = "media/gone.mp4";
        open();
        more().findViewById(R.id.action_download).performClick();
        ProgressDialog progress = TikTokFeedFragment.getProgressDialog(feed);
        await(() -> !progress.isShowing());
        idle(500);
        assertNotEquals("视频已保存在相册中!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FileUtils.getDownloadVideoPath(feed.activity)).exists());
    }

    @Test
    public void ownerMenuSetsPrivacySharesReportsAndDeletes() throws Exception {
        login("13800000001", "peppa2024");
        open();
        // In the owner's privacy sheet, item 1 sets the video private (status 1); deleting it
        // later sets status 0.
        more().findViewById(R.id.action_check).performClick();
        idle(50);
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items);
        assertEquals("私密", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        await(() -> "已设为私密".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", state.videos.get("20012").status);

        more().findViewById(R.id.share_btn).performClick();
        // The share screen gets a JSON payload naming the video, and the server counts the share
        // separately.
        assertTrue(next().getStringExtra("shareContent").contains("\"video_id\":\"20012\""));
        await(() -> state.videos.get("20012").shares == 1);

        more().findViewById(R.id.action_report).performClick();
        assertEquals("20012", next().getStringExtra("objID"));

        more().findViewById(R.id.del_btn).performClick();
        await(() -> "0".equals(state.videos.get("20012").status));
    }

    @Test
    public void authorAvatarOpensTheAuthor() throws Exception {
        open();
        page().authorButton.performClick();
        assertEquals("10001", ((UserInfo) next().getParcelableExtra("userInfo")).getId());
    }

    @Test
    public void likedGridOpensPlayerPagingTheLikedListAndBackCloses() throws Exception {
        // Twelve liked videos make the liked list span two pages, 10 and 2.
        for (int i = 1; i <= 12; i++) state.likes.add("10003 " + (20000 + i));
        UserInfo suzy = new UserInfo();
        suzy.setId("10003");
        CommActivity.startTikTokGrid(host, suzy);
        CommActivity grid = started(host, CommActivity.class);
        UserPostsFragment posts = (UserPostsFragment) grid.currentFragment;
        XRecyclerView list = UserPostsFragment.getRecyclerView(posts);
        await(() -> UserPostsFragment.getBeanList(posts).size() == 10);
        ((TiktokGridAdapter.GridViewHolder) row(list, 9)).cover.performClick();

        // Tapping the tenth cover opens the player on that video. The player pages the same liked
        // list, so its load-more reaches 12.
        TikTokActivity player = started(grid, TikTokActivity.class);
        player(player, "20003");
        loadMore();
        await(() -> size() == 12);

        // the grid appends its own next page
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> UserPostsFragment.getBeanList(posts).size() == 12);
        assertNotNull(row(list, 11));

        // Makes MainActivity the task's base activity, so the back button only finishes the
        // player.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(player, MainActivity.class);
        shadowOf(player.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        player.findViewById(R.id.titleLeftIconWrap).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void imCardAndVideoIdPlayOneVideoWithoutPaging() throws Exception {
        // Fetches one video synchronously and opens it as a one-item list; paging is off, so
        // load-more does not start.
        TiktokBean card = ApiClient.getInstance().getVideoInfo("20003").blockingFirst().getData().getInfo();
        TikTokActivity.launchFromUserList(host, new ArrayList<>(List.of(card)));
        player(started(host, TikTokActivity.class), "20003");
        assertFalse(loadMore());

        // Opening by id gives a list of exactly one video, and pull-to-refresh is disabled as
        // well.
        TikTokActivity.launchForVideoId(host, "20007");
        player(started(host, TikTokActivity.class), "20007");
        assertEquals(1, size());
        assertFalse(TikTokFeedFragment.getRefreshLayout(feed).autoRefresh());
    }

    @Test
    public void reportRefusesEmptyTextThenSubmits() throws Exception {
        login("13800000003", "suzysheep1");
        CommActivity.startReport(host, ReportFragment.TYPE_VIDEO, "20003");
        CommActivity screen = started(host, CommActivity.class);
        ReportFragment report = (ReportFragment) screen.currentFragment;
        // The title bar's right text submits the report; empty input is refused with a toast
        // before any request.
        report.presenter.rightTextView.performClick();
        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        report.inputEdit.setText("不雅内容");
        report.presenter.rightTextView.performClick();
        await(() -> "举报成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // Reports are stored as user, type, object id and reason.
        assertArrayEquals(new String[]{"10003", "video", "20003", "不雅内容"}, state.reports.get(0));
    }

    @Test
    public void webPageHasCookiesTitleAndHidesProgress() throws Exception {
        String url = server.baseUrl() + "help.html";
        // The cookie saved in AccountManager must be copied into the WebView's CookieManager for
        // the page URL.
        AccountManager.getInstance().saveCookies(List.of(Cookie.parse(HttpUrl.get(url), "xz_session=abc")));
        H5Activity.startH5(host, url, "帮助");
        WebPageFragment page = (WebPageFragment) started(host, H5Activity.class).getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("xz_session=abc", CookieManager.getInstance().getCookie(url));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The shadow WebView loads nothing, so the test calls the registered clients' callbacks
        // itself. Finishing the page hides the progress dialog, and the received title replaces
        // the initial one.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "关于我们");
        assertFalse(progress.isShowing());
        assertEquals("关于我们", page.presenter.titleView.getText().toString());
    }
}
