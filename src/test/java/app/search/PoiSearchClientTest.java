package app.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.main2.AppConfig;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Tip;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchClientTest {
    HttpServer server;
    volatile String lastQuery;
    String oldBase = AppConfig.BASE_URL;
    List<Tip> tips;
    int code = -1;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/assistant/inputtips", ex -> {
            lastQuery = ex.getRequestURI().getQuery();
            String json = lastQuery.contains("keywords=咖啡")
                    ? "{\"status\":\"1\",\"info\":\"OK\",\"count\":\"1\",\"tips\":[{\"id\":\"B1\",\"name\":\"咖啡馆\",\"district\":\"北京市朝阳区\","
                    + "\"adcode\":\"110105\",\"location\":\"116.48,39.99\",\"address\":[],\"typecode\":\"050500\"}]}"
                    : "{\"status\":\"0\",\"info\":\"INVALID_PARAMS\"}";
            byte[] b = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        AppConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
        AppConfig.BASE_URL = oldBase;
    }

    private void await() throws InterruptedException {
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
        assertEquals(1, tips.size());
        Tip tip = tips.get(0);
        assertEquals("咖啡馆", tip.getName());
        assertEquals(39.99, tip.getPoint().getLatitude(), 1e-9);
        assertEquals(116.48, tip.getPoint().getLongitude(), 1e-9);
        assertNull(tip.getAddress());
        assertTrue(lastQuery, lastQuery.contains("city=010") && lastQuery.contains("citylimit=false"));
    }

    @Test
    public void getInputTipsSendsQueryFilters() throws Exception {
        SearchQuery query = new SearchQuery("咖啡", "北京");
        query.setExactMatch(true);
        query.setFilter("050000");
        List<Tip> result = new PoiSearchClient(RuntimeEnvironment.getApplication(), query).getInputTips();
        assertEquals("B1", result.get(0).getPoiID());
        assertTrue(lastQuery, lastQuery.contains("citylimit=true") && lastQuery.contains("type=050000"));
    }

    @Test
    public void errorAnswerReachesListenerAndThrows() throws Exception {
        PoiSearchClient client = new PoiSearchClient(RuntimeEnvironment.getApplication(), (result, rCode) -> {
            tips = result;
            code = rCode;
        });
        client.requestTips("x", "010");
        await();
        assertNotEquals(AMapException.CODE_AMAP_SUCCESS, code);
        assertNull(tips);
        client.setQuery(new SearchQuery("x", "010"));
        try {
            client.getInputTips();
            fail();
        } catch (AMapException e) {
            assertEquals("INVALID_PARAMS", e.getErrorMessage());
        }
    }
}
