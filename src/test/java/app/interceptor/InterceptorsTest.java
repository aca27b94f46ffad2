/*
 * Sends requests through a real OkHttpClient that chains VpnCheckInterceptor, HeaderInterceptor
 * and ParamsInterceptor to a loopback HttpServer. The server handler records the last request's
 * headers, raw query and body in volatile fields, which the tests read after each call returns.
 * The tests check user, device and channel headers, and three encrypted headers that decrypt()
 * reverses with the key and IV from AppConfig. They also check where common params are placed, and
 * that a proxy fails the call before it reaches the server. AccountManager.deviceInfo is reset
 * around each test.
 */
package app.interceptor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLHandshakeException;

import app.account.AccountManager;
import app.main2.AppConfig;
import app.main2.AppContextHolder;
import app.prefs.DeviceSettings;
import app.prefs.UserInfoSettings;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The three interceptors in one real OkHttpClient against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    private HttpServer server;
    /**
     * volatile because the server's handler thread writes these and the test thread reads them
     * after execute() returns.
     */
    private volatile Headers headers;
    private volatile String query, body;
    private OkHttpClient client;
    private String url;

    @Before
    public void setUp() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), false, "test");
        // Reset in setUp and tearDown, so a value left by one test does not carry into another.
        AccountManager.deviceInfo = null;
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            headers = ex.getRequestHeaders();
            query = ex.getRequestURI().getRawQuery();
            body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            // A length of -1 sends no response body, and close() ends the exchange.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        HashMap<String, Object> common = new HashMap<>();
        common.put("platform", "android");
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("X-Extra", "1");
        // VpnCheckInterceptor is added first, so a proxy failure is thrown before any header or
        // param is added and before anything is sent.
        client = new OkHttpClient.Builder()
                .addInterceptor(new VpnCheckInterceptor(null))
                .addInterceptor(new HeaderInterceptor(extra))
                .addInterceptor(new ParamsInterceptor(common))
                .build();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AccountManager.deviceInfo = null;
    }

    private void send(Request.Builder request) throws IOException {
        // try-with-resources closes the response, which releases the connection.
        try (Response response = client.newCall(request.build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void headersCarryUserDeviceAndEncryptedSign() throws Exception {
        UserInfoSettings.getInstance().setUserId("42");
        send(new Request.Builder().url(url));
        String udid = DeviceSettings.getInstance().getUuid();
        assertFalse(udid.isEmpty());
        assertEquals("42", headers.getFirst("user_id"));
        assertEquals("1", headers.getFirst("X-Extra"));
        assertEquals(udid, headers.getFirst("device_udid"));
        assertEquals("android_" + AppConfig.FLAVOR + "_" + AppConfig.VERSION_CODE, headers.getFirst("channel_name"));
        for (String name : new String[]{"device_model", "device_width", "device_scale", "device_id", "device_lat", "push_token", "device_language"}) {
            assertNotNull(name, headers.getFirst(name));
        }
        String sign = headers.getFirst("app_sign");
        // The sign is lowercase hex in whole 32-character groups, one per 16-byte AES block. For
        // example, 48 bytes of ciphertext give 96 characters.
        assertTrue(sign, sign.matches("([0-9a-f]{32})+"));
        JsonObject payload = JsonParser.parseString(decrypt(sign)).getAsJsonObject();
        assertEquals("42", payload.get("user_id").getAsString());
        assertEquals(udid, payload.get("device_udid").getAsString());
        // app_env and device_wifi are encrypted the same way, so decrypt() reads them too.
        assertTrue(decrypt(headers.getFirst("app_env")).contains("\"wx\":\"0\""));
        assertTrue(decrypt(headers.getFirst("device_wifi")).startsWith("{"));

        // Once the user is cleared, user_id is no longer sent, but device_udid stays the same
        // value.
        UserInfoSettings.getInstance().clear();
        send(new Request.Builder().url(url));
        assertNull(headers.getFirst("user_id"));
        assertEquals(udid, headers.getFirst("device_udid"));
    }

    @Test
    public void commonParamsGoIntoGetQueryAndBeforePostFormFields() throws Exception {
        send(new Request.Builder().url(url + "?page=2"));
        // On GET, common params are appended after the query that is already there, so page=2
        // comes first.
        assertEquals("page=2&platform=android", query);

        FormBody form = new FormBody.Builder().add("nick", "小 猪&1").build();
        send(new Request.Builder().url(url).post(form));
        // On forms, common fields go before the caller's. encodedValue(0) is the form-encoded
        // nick, so the comparison matches the body bytes as sent.
        assertEquals("platform=android&nick=" + form.encodedValue(0), body);

        send(new Request.Builder().url(url).post(RequestBody.create(MediaType.get("text/plain"), "raw")));
        // A body that is not a form is passed through unchanged.
        assertEquals("raw", body);
    }

    @Test
    public void proxyOrVpnFailsRequestsBeforeTheNetworkAndIsSentAsDeviceProxy() throws Exception {
        send(new Request.Builder().url(url));
        assertEquals("0", headers.getFirst("device_proxy"));
        // Cleared so that the assertNull below proves the server never received the proxied
        // request.
        headers = null;
        // Setting http.proxyHost is enough for the VPN check to fail the call with
        // SSLHandshakeException and this message.
        System.setProperty("http.proxyHost", "proxy.lan");
        try {
            send(new Request.Builder().url(url));
            fail();
        } catch (SSLHandshakeException e) {
            assertEquals("代理或VPN异常,请关闭后重试!", e.getMessage());
        } finally {
            // Cleared in finally so that later calls in this JVM do not see a proxy.
            System.clearProperty("http.proxyHost");
        }
        assertNull(headers);

        // the active network a VPN: without the check the header tells it
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        // A client with only HeaderInterceptor, so the VPN transport is not blocked and shows up
        // as device_proxy 1.
        client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(null)).build();
        send(new Request.Builder().url(url));
        assertEquals("1", headers.getFirst("device_proxy"));
    }

    private static String decrypt(String hex) throws Exception {
        // AppConfig.CIPHER_KEY holds the key and the IV separated by a colon, and both are used as
        // UTF-8 bytes.
        String[] keyIv = AppConfig.CIPHER_KEY.split(":");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyIv[0].getBytes(UTF_8), "AES"),
                new IvParameterSpec(keyIv[1].getBytes(UTF_8)));
        // Two hex characters per byte, so for example "0a1f" becomes {10, 31}.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher.doFinal(bytes), UTF_8);
    }
}
