/*
 * Drives the PictureSelector image engine singleton against the backend server under Robolectric.
 * Images come from its media paths or from PNG and GIF bytes that upload() generates and stores.
 * Every view gets fixed 100x100 layout params, so Glide has a target size without a layout pass.
 * awaitLoaded finds each view's Glide request, pumps the main looper until it finishes and
 * requires it to have completed. The tests then check placeholders, decoded sizes, rounded
 * corners, long-image routing to the subsampling view, loading callbacks and GIF decoding.
 */
package app.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import biz.fenrorel.xiaozhu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** PictureSelector's image engine: each of its cases loads from the stand-in into the picker's views and targets. */
@RunWith(RobolectricTestRunner.class)
public class GlideImageEngineTest {
    BackendServer server = BackendServer.start();
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The engine is a singleton shared by all tests. tearDown resets Glide but not the engine.
     */
    GlideImageEngine engine = GlideImageEngine.getInstance();

    @After
    public void tearDown() {
        Glide.tearDown();
        server.stop();
    }

    <V extends View> V sized(V view) {
        // The views are never laid out, so Glide's view targets take their size from these 100x100
        // layout params.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        return view;
    }

    String url(String name) {
        return server.baseUrl() + "media/" + name;
    }

    /** An image of the given size and format, served by the stand-in at files/NAME */
    String upload(String name, int width, int height, String format) throws Exception {
        // Writes a blank indexed-colour image with ImageIO in the given format, png or gif here.
        // The bytes are stored in the server's files map under the state object's lock.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED), format, out);
        synchronized (server.state()) {
            server.state().files.put(name, out.toByteArray());
        }
        return server.baseUrl() + "files/" + name;
    }

    static void awaitLoaded(ImageView... views) throws InterruptedException {
        for (ImageView view : views) {
            // A fresh DrawableImageViewTarget reads the request Glide stored on the view, so this
            // finds the load the engine started without keeping its target.
            Request request = new DrawableImageViewTarget(view).getRequest();
            for (int i = 0; i < 250 && request.isRunning(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // isComplete fails both a request that is still running after about 5 s and one that
            // ended in an error.
            assertTrue(request.isComplete());
        }
    }

    @Test
    public void gridFolderAndPreviewImages() throws Exception {
        ImageView grid = sized(new ImageView(context)), folder = sized(new ImageView(context)), preview = sized(new ImageView(context));
        engine.loadGridImage(context, url("cover1.png"), grid);
        engine.loadFolderImage(context, url("cover2.png"), folder);
        engine.loadImage(context, url("avatar1.png"), preview);
        // Placeholders are set synchronously when the load starts, so they can be checked before
        // any looper pump.
        assertEquals(R.drawable.picture_placeholder, shadowOf(grid.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.picture_placeholder, shadowOf(folder.getDrawable()).getCreatedFromResId());

        awaitLoaded(grid, folder, preview);
        assertEquals(200, ((BitmapDrawable) grid.getDrawable()).getBitmap().getHeight());
        // the folder cover: 180x180 at half size, with rounded corners
        RoundedBitmapDrawable rounded = (RoundedBitmapDrawable) folder.getDrawable();
        assertEquals(90, rounded.getBitmap().getWidth());
        assertEquals(8f, rounded.getCornerRadius(), 0f);
        assertEquals(100, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth()); // fit to the view
    }

    @Test
    public void longImagesGoToTheSubsamplingViewOthersAndGifsToTheImageView() throws Exception {
        ImageView longTag = sized(new ImageView(context)), normalTag = sized(new ImageView(context)), gif = sized(new ImageView(context));
        SubsamplingScaleImageView longView = sized(new SubsamplingScaleImageView(context));
        SubsamplingScaleImageView unused = sized(new SubsamplingScaleImageView(context));
        StringBuilder events = new StringBuilder();
        // The uploaded image is 20x100, five times taller than wide, which the test expects to go
        // to the subsampling view rather than the ImageView.
        engine.loadImage(context, upload("long", 20, 100, "png"), longTag, longView, new OnImageCompleteCallback() {
            public void onShowLoading() {
                events.append("show ");
            }

            public void onHideLoading() {
                events.append("hide");
            }
        });
        // The same call with no callback and an image that is not long.
        engine.loadImage(context, url("cover1.png"), normalTag, unused);
        engine.loadAsGifImage(context, upload("anim", 4, 4, "gif"), gif);

        awaitLoaded(longTag, normalTag, gif);
        // Only the tail is checked, because the events before the final show and hide are not
        // fixed.
        assertTrue(events.toString(), events.toString().endsWith("show hide")); // Glide clears (hide) before the placeholder
        assertEquals(View.VISIBLE, longView.getVisibility());
        // When the subsampling view shows the long image, the ImageView is hidden. For the normal
        // image, the unused subsampling view is hidden instead.
        assertEquals(View.GONE, longTag.getVisibility());
        assertTrue(longView.hasImage());
        assertEquals(View.GONE, unused.getVisibility());
        // Width 100 matches the 100x100 layout params set by sized().
        assertEquals(100, ((BitmapDrawable) normalTag.getDrawable()).getBitmap().getWidth());
        // The one-frame GIF from ImageIO still decodes as a GifDrawable with a frame count of 1.
        assertEquals(1, ((GifDrawable) gif.getDrawable()).getFrameCount());
    }
}
