/*
 * Loads an avatar into a CircleImageView and covers into ImageViews through ImageLoader, using the
 * backend server's media paths. It first checks that placeholders appear synchronously.
 * awaitLoaded then pumps the main looper until each Glide request stops. The test checks the
 * decoded sizes, and that a path the server does not have leaves the fallback resource in the
 * view. tearDown resets Glide and stops the server after each test.
 */
package app.image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.view.CircleImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** Avatars and covers from the backend stand-in, with the placeholder while loading and on failure. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    BackendServer server = BackendServer.start();
    Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Glide.tearDown();
        server.stop();
    }

    /**
     * Views are never laid out, so these layout params are the size Glide loads for.
     */
    ImageView sized(ImageView view, int width, int height) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /**
     * Unlike an isComplete check, this only requires that the request stopped, so the failing load
     * of the missing image also passes.
     */
    static void awaitLoaded(ImageView... views) throws InterruptedException {
        for (ImageView view : views) {
            Request request = new DrawableImageViewTarget(view).getRequest();
            for (int i = 0; i < 250 && request.isRunning(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse(request.isRunning());
        }
    }

    /**
     * The cast throws if the view still shows a non-bitmap drawable such as a placeholder.
     */
    static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void avatarAndCoverShowPlaceholderThenServerImage() throws Exception {
        CircleImageView avatar = (CircleImageView) sized(new CircleImageView(context), 48, 48);
        ImageView cover = sized(new ImageView(context), 90, 90);
        ImageView missing = sized(new ImageView(context), 90, 90);
        ImageLoader.load(avatar, server.baseUrl() + "media/avatar1.png", R.drawable.lv_placeholder_avatar);
        ImageLoader.loadFit(cover, server.baseUrl() + "media/cover1.png", R.drawable.lv_bg_img_default);
        // The server has no none.png, so this load fails and the last assertion checks what
        // remains in the view.
        ImageLoader.load(missing, server.baseUrl() + "media/none.png", R.drawable.lv_bg_img_default);
        assertEquals(R.drawable.lv_placeholder_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lv_bg_img_default, shadowOf(cover.getDrawable()).getCreatedFromResId());

        awaitLoaded(avatar, cover, missing);
        // the circle view crops the avatar to its size; the cover fits whole (180x320 into 90x90)
        assertEquals(48, bitmap(avatar).getWidth());
        assertEquals(48, bitmap(avatar).getHeight());
        // Fitting 180x320 into 90x90 scales by 90/320 = 0.28125, giving 180 x 0.28125 = 50.625,
        // rounded to 51 wide and 90 high.
        assertEquals(51, bitmap(cover).getWidth());
        assertEquals(90, bitmap(cover).getHeight());
        assertEquals(R.drawable.lv_bg_img_default, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }
}
