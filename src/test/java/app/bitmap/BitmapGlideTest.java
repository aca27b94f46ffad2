/*
 * Runs real Glide loads under Robolectric. One loads the backend server's cover PNG through the
 * rotate and rounded-corner transformations into a CustomTarget. The other loads an
 * android.resource Uri through a ResourceUriBitmapDecoder that counts its decode calls and is
 * prepended to Glide's registry. The test pumps the main looper until both targets hold a bitmap,
 * then checks sizes, pixel config and the decode count. tearDown resets the Glide singleton and
 * stops the server, so registry changes and served files do not reach other tests.
 */
package app.bitmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** The Glide copies inside real Glide requests (BitmapTest covers their own rules). */
@RunWith(RobolectricTestRunner.class)
public class BitmapGlideTest {
    /**
     * Each test instance starts its own server, which tearDown stops.
     */
    BackendServer server = BackendServer.start();
    Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Discards the Glide singleton so that the prepended decoder is gone in the next test.
        Glide.tearDown();
        server.stop();
    }

    /**
     * Keeps the delivered bitmap for the assertions. onLoadCleared has nothing to release because
     * the field is only read.
     */
    static class Into extends CustomTarget<Bitmap> {
        Bitmap bitmap;

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            bitmap = resource;
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    @Test
    public void transformationsAndDecoderRunInAGlideRequest() throws Exception {
        Glide glide = Glide.get(context);
        int[] decoded = {0};
        // prepend puts this decoder ahead of Glide's other Uri-to-Bitmap decoders, so the resource
        // Uri reaches it first. The subclass only counts calls before delegating.
        glide.getRegistry().prepend(Uri.class, Bitmap.class,
                new ResourceUriBitmapDecoder(new ResourceDrawableDecoder(context), glide.getBitmapPool()) {
                    @Override
                    public Resource<Bitmap> decode(Uri source, int width, int height, Options options) {
                        decoded[0]++;
                        return super.decode(source, width, height, options);
                    }
                });
        Into cover = new Into(), color = new Into();
        // the PNG decodes as RGB_565: only the rounded corners make it ARGB_8888 (transparent corners)
        Glide.with(context).asBitmap().load(server.baseUrl() + "media/cover1.png").format(DecodeFormat.PREFER_RGB_565)
                .transform(new BitmapRotateTransformation(90), new RoundedCornersTransformation(8)).into(cover);
        // override(5, 3) sets the requested size, which the decoder receives as width 5 and height
        // 3.
        Glide.with(context).asBitmap().load(Uri.parse("android.resource://android/" + android.R.color.black))
                .override(5, 3).into(color);
        // Allows up to 250 rounds of 20 ms, about 5 s. Each round idles the main looper so Glide's
        // main-thread callbacks run and sleeps so background decoding can progress.
        for (int i = 0; i < 250 && (cover.bitmap == null || color.bitmap == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A 90-degree rotation swaps the sides, so 320x180 here comes from a 180x320 image.
        assertEquals(320, cover.bitmap.getWidth());
        assertEquals(180, cover.bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, cover.bitmap.getConfig());
        // Exactly one decode shows that the resource Uri went through the prepended decoder and
        // the URL load did not.
        assertEquals(1, decoded[0]);
        assertEquals(5, color.bitmap.getWidth());
    }
}
