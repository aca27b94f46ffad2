/*
 * Calls ApiClient.Service directly against a BackendServer started for each test, blocking on the
 * first emission. It checks hot-list paging, the like and follow responses, and how ApiSubscriber
 * reports a server refusal and a network failure. Recorder subclasses ApiSubscriber and writes
 * each loading, success and failure callback into one string. That lets the order of the calls be
 * asserted as text. setUp and tearDown swap AppConfig.BASE_URL and restore the value captured when
 * the instance was built.
 */
package app.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.account.AccountManager;
import app.main2.AppConfig;
import app.util.LifecycleTransformers;
import biz.fenrorel.xiaozhu.dto.config.ConfigDTO;
import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** ApiClient and ApiSubscriber against the backend stand-in: the rules later screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    BackendServer server;
    /**
     * This is read when JUnit creates the instance, before setUp, so tearDown puts back whatever
     * value was there before this test.
     */
    String oldBase = AppConfig.BASE_URL;
    ApiClient.Service api;

    @Before
    public void setUp() {
        server = BackendServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        api = ApiClient.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.BASE_URL = oldBase;
    }

    @Test
    public void hotListIsPagedWithNextAndHoldsOnlyPublicVideos() {
        // blockingFirst runs the request and waits on the test thread, so these tests need no
        // looper idling.
        TikTokDTO first = api.getHotList(1).blockingFirst().getData();
        TikTokDTO second = api.getHotList(2).blockingFirst().getData();
        assertEquals(10, first.getInfo().size());
        assertTrue(first.isNext());
        assertEquals(2, second.getInfo().size());
        assertFalse(second.isNext());
        assertEquals("20012", first.getInfo().get(0).getId());
        // Only the last page's entries are checked for status "100".
        for (TiktokBean bean : second.getInfo()) assertEquals("100", bean.getStatus());
    }

    @Test
    public void likeCountsAndFollowStatusFollowTheState() {
        // This logs in with a second seed account, so the likes and follows below are made as that
        // user.
        AccountManager.getInstance().saveLogin(api.login("2", "86", "13800000003", "suzysheep1", "").blockingFirst().getData());
        TiktokBean liked = api.postInteraction("like", "20002").blockingFirst().getData();
        assertEquals("1", liked.getRelation_like_status());
        assertEquals("2", liked.getBelike_num());
        // A repeated like leaves the count at 2: liking twice does not count twice.
        assertEquals("2", api.postInteraction("like", "20002").blockingFirst().getData().getBelike_num());
        TiktokBean unliked = api.postInteraction("unlike", "20002").blockingFirst().getData();
        assertEquals("0", unliked.getRelation_like_status());
        assertEquals("1", unliked.getBelike_num());

        assertEquals("1", api.getUserInfo("10002").blockingFirst().getData().getInfo().getRelation_follow_status());
        // After follow the relation status reads "2", and after unfollow it reads "0".
        assertEquals("2", api.follow("follow", "10001").blockingFirst().getData().getRelation_follow_status());
        assertEquals("0", api.follow("unfollow", "10001").blockingFirst().getData().getRelation_follow_status());
    }

    @Test
    public void subscriberMapsServerAndNetworkFailuresAndHidesLoading() throws Exception {
        Recorder<ConfigDTO> refused = new Recorder<>();
        api.getConfig().compose(LifecycleTransformers.ioMainTransformer()).subscribe(refused);
        // Right after subscribe only the loading call has been logged, before any response
        // arrives.
        assertEquals("show:请稍后", refused.log.toString());
        refused.await();
        // For a server refusal, onFailure runs before hideLoading, and isNetworkError is false.
        assertEquals("show:请稍后 fail:请先登录/false hide", refused.log.toString());

        // With the server stopped, the next request cannot connect.
        server.stop();
        Recorder<TikTokDTO> offline = new Recorder<>();
        api.getHotList(1).compose(LifecycleTransformers.ioMainTransformer()).subscribe(offline);
        offline.await();
        // For a network error the order flips: the loading view is hidden first, then onFailure
        // runs with true.
        assertEquals("show:请稍后 hide fail:网络连接失败,请检查网络/true", offline.log.toString());
    }

    static class Recorder<T> extends ApiSubscriber<T> {
        final StringBuilder log = new StringBuilder();

        Recorder() {
            // The super constructor gets no view, so apiView is assigned here to record the
            // loading calls instead.
            super(null, true, "请稍后");
            apiView = new ApiView() {
                public void showLoading(String text) {
                    log.append("show:").append(text);
                }

                public void hideLoading() {
                    log.append(" hide");
                }
            };
        }

        public void onSuccess(ApiResponse<T> response) {
            log.append(" ok");
        }

        public void onFailure(String message, boolean isNetworkError) {
            log.append(" fail:").append(message).append('/').append(isNetworkError);
        }

        void await() throws InterruptedException {
            // It polls until " hide" appears, at most 500 times 20 ms (about 10 s), and does not
            // assert. The final idle is needed because in the network case the failure is logged
            // after the hide.
            for (int i = 0; i < 500 && !log.toString().contains("hide"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
