/*
 * Calls the app's Glide transformations and resource-Uri decoder directly, without a Glide
 * request, against a shared LruBitmapPool. The tests check sizes, instance reuse, cache-key
 * separation, argument checks and which Uris the decoder accepts.
 */
package app.bitmap;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * 1 << 20 is a 1,048,576-byte pool, ample for the 6x4 ARGB_8888 bitmap (96 bytes) the corner
   * test puts in it.
   */
  private final LruBitmapPool pool = new LruBitmapPool(1 << 20);

  @Test
  public void rotateSwapsSidesAndKeysByDegrees() throws Exception {
    Bitmap src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
    // Rotating a 4x2 bitmap by 90 degrees yields 2x4. The 100x100 target size does not change the
    // result.
    Bitmap out = new BitmapRotateTransformation(90).transform(pool, src, 100, 100);
    assertEquals(2, out.getWidth());
    assertEquals(4, out.getHeight());
    // A rotation of 0 returns the input instance itself rather than a copy.
    assertSame(src, new BitmapRotateTransformation(0).transform(pool, src, 100, 100));
    MessageDigest a = MessageDigest.getInstance("SHA-256"), b = MessageDigest.getInstance("SHA-256");
    new BitmapRotateTransformation(90).updateDiskCacheKey(a);
    new BitmapRotateTransformation(180).updateDiskCacheKey(b);
    // Different angles must write different bytes into the disk cache key, or Glide's disk cache
    // would hand a 90-degree result to a 180-degree request.
    assertFalse(java.util.Arrays.equals(a.digest(), b.digest()));
  }

  @Test
  public void roundedCornersDrawsIntoPooledBitmapOfSameSize() {
    Bitmap pooled = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
    // Putting a 6x4 ARGB_8888 bitmap in the pool first lets assertSame prove that the
    // transformation drew into the pooled bitmap instead of allocating one.
    pool.put(pooled);
    Bitmap src = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
    Bitmap out = new RoundedCornersTransformation(2).transform(pool, src, 6, 4);
    assertSame(pooled, out);
    // The output needs alpha so its cut-off corners can be transparent.
    assertTrue(out.hasAlpha());
    // A radius of 0 is rejected by the constructor, before any transform.
    assertThrows(IllegalArgumentException.class, () -> new RoundedCornersTransformation(0));
  }

  @Test
  public void resourceUriDecodesToBitmapOfRequestedSize() throws Exception {
    ResourceUriBitmapDecoder uriDecoder =
        new ResourceUriBitmapDecoder(new ResourceDrawableDecoder(context), pool);
    Uri color = Uri.parse("android.resource://android/" + android.R.color.black);
    // android.resource Uris are accepted, and a file Uri is left to other decoders.
    assertTrue(uriDecoder.handles(color, new Options()));
    assertFalse(uriDecoder.handles(Uri.parse("file:///x.png"), new Options()));
    // The decoded bitmap takes the requested 5x3 size, not the size of the colour resource.
    Bitmap fromUri = uriDecoder.decode(color, 5, 3, new Options()).get();
    assertEquals(5, fromUri.getWidth());
    assertEquals(3, fromUri.getHeight());
  }
}
