/*
 * Checks that Glide picks up the app's module. It reads the private memory cache through
 * reflection to verify its size. It then loads a PNG from the stub backend into a CustomTarget,
 * pumping the main looper until the bitmap arrives. Finally it inspects the request headers the
 * server recorded for that path. Each test starts its own server, and tearDown resets Glide's
 * singleton so the next test builds Glide and its module again.
 */
package biz.fenrorel.xiaozhu.tool.image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

/** Glide finds the app's module (annotation processor): its cache, and downloads through OkHttp with the app's headers. */
@RunWith(RobolectricTestRunner.class)
public class MyAppGlideModuleTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh server, which
     * tearDown stops.
     */
    BackendServer server = BackendServer.start();

    @After
    public void tearDown() {
        // Glide is a process-wide singleton; tearing it down keeps one test's configured instance
        // and loads from reaching the next test.
        Glide.tearDown();
        server.stop();
    }

    @Test
    public void glideUsesTheModulesCacheAndOkHttpClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // memoryCache is private in Glide, so it is read by name through Robolectric's reflection
        // helper.
        LruResourceCache cache = ReflectionHelpers.getField(Glide.get(context), "memoryCache");
        // 100 * 1024 * 1024 = 104,857,600 bytes; the long literal keeps the comparison in long
        // arithmetic.
        assertEquals(100 * 1024 * 1024L, cache.getMaxSize());

        Bitmap[] got = new Bitmap[1];
        Glide.with(context).asBitmap().load(server.baseUrl() + "media/avatar1.png").into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                got[0] = resource;
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // Polls at most 250 times, 20 ms apart, for roughly 5 s. Each pass idles the main looper
        // so Glide's result delivery can run. If nothing arrives, got[0] stays null and the next
        // line throws.
        for (int i = 0; i < 250 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(96, got[0].getWidth());
        // The server keys recorded headers by request path, without the base URL.
        Headers headers = server.headers.get("media/avatar1.png");
        assertTrue(headers.getFirst("User-Agent").startsWith("okhttp/"));
        // RequestInterceptor puts the app's common headers on image downloads too
        assertEquals("android", headers.getFirst("Device_platform"));
        assertNotNull(headers.getFirst("App_sign"));
    }
}
