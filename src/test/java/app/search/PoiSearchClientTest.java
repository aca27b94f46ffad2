/*
 * Tests PoiSearchClient against a local BackendServer, whose base URL goes into the static
 * AppConfig.BASE_URL before each test so every request the client makes reaches that server. The
 * asynchronous requestTips path reports through a listener lambda that stores its arguments in the
 * tips and code fields. await() polls those fields while draining the Robolectric main looper,
 * where the callback is delivered. The synchronous getInputTips path is checked on its own, and
 * for an error answer both paths are checked: the listener receives it and getInputTips throws it.
 */
package app.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.main2.AppConfig;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Tip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchClientTest {
    BackendServer server;
    List<Tip> tips;
    /**
     * -1 means no callback yet, and await stops as soon as the listener overwrites it; if the
     * listener never fires, code stays -1 and the assertions fail.
     */
    int code = -1;

    @Before
    public void start() {
        server = BackendServer.start();
        AppConfig.BASE_URL = server.baseUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void await() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds in all: the sleep gives the request time
        // to finish, and idling the main looper runs the posted callback. The loop asserts nothing
        // itself, so a timeout shows up as a failed assertion after it.
        for (int i = 0; i < 500 && code == -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void requestTipsDeliversTipsToListener() throws Exception {
        PoiSearchClient client = new PoiSearchClient(RuntimeEnvironment.getApplication(), (result, rCode) -> {
            tips = result;
            code = rCode;
        });
        client.requestTips("咖啡", "010");
        await();
        assertEquals(AMapException.CODE_AMAP_SUCCESS, code);
        // the city's places first; not limited to it, the others follow
        assertEquals(3, tips.size());
        Tip tip = tips.get(0);
        assertEquals("猪猪咖啡(三里屯店)", tip.getName());
        // Coordinates are doubles, so they are compared within a tolerance rather than exactly.
        assertEquals(39.937, tip.getPoint().getLatitude(), 1e-9);
        assertEquals(116.454, tip.getPoint().getLongitude(), 1e-9);
        assertEquals("外滩咖啡", tips.get(2).getName());
    }

    @Test
    public void getInputTipsSendsQueryFilters() throws Exception {
        // "路" is in the address of places of two cities and two types
        SearchQuery query = new SearchQuery("路", "上海");
        query.setExactMatch(true);
        query.setFilter("050000");
        // Built with a query instead of a listener; getInputTips runs on the test thread and
        // returns the list directly. The count of 1 holds only if both the exact-match flag and
        // the type filter reach the server.
        List<Tip> result = new PoiSearchClient(RuntimeEnvironment.getApplication(), query).getInputTips();
        assertEquals(1, result.size());
        assertEquals("B000B1", result.get(0).getPoiID());
    }

    @Test
    public void errorAnswerReachesListenerAndThrows() throws Exception {
        PoiSearchClient client = new PoiSearchClient(RuntimeEnvironment.getApplication(), (result, rCode) -> {
            tips = result;
            code = rCode;
        });
        // An empty keyword makes the server answer with an error: a non-success code and a null
        // list.
        client.requestTips("", "010");
        await();
        assertNotEquals(AMapException.CODE_AMAP_SUCCESS, code);
        assertNull(tips);
        // setQuery replaces the query on the same client, so the synchronous call must fail with
        // the server's error text as the exception message.
        client.setQuery(new SearchQuery("", "010"));
        try {
            client.getInputTips();
            fail();
        } catch (AMapException e) {
            assertEquals("INVALID_PARAMS", e.getErrorMessage());
        }
    }
}
