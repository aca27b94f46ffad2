/*
 * Tests transcoders that turn Glide resources into drawables or bytes, and the registry that
 * chooses a transcoder for a pair of classes. Every test shares one LruBitmapPool and reads its
 * current size to see which bitmaps were handed back. The GifDrawable created here starts Glide,
 * which tearDown resets after each test.
 */
package app.transcode;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranscodeTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * The pool holds up to 1 << 20 = 1,048,576 bytes.
   */
  private final LruBitmapPool pool = new LruBitmapPool(1 << 20);
  private final Options options = new Options();

  @After
  public void tearDown() {
    Glide.tearDown(); // the GifDrawable started Glide
  }

  @Test
  public void bitmapBecomesDrawableSharingItsBitmap() {
    Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
    Resource<BitmapDrawable> res = new BitmapDrawableTranscoder(context)
        .transcode(BitmapResource.obtain(bitmap, pool), options);
    assertSame(bitmap, res.get().getBitmap());
    // A 3 by 3 ARGB_8888 bitmap is 9 pixels of 4 bytes, or 36. Recycling the drawable resource
    // returns that same bitmap to the pool, so the pool grows by exactly 36.
    assertEquals(36, res.getSize());
    res.recycle();
    assertEquals(36, pool.getCurrentSize());
  }

  @Test
  public void bitmapAndDrawablesBecomeBytes() {
    // A 4 by 4 ARGB_8888 bitmap is 16 pixels of 4 bytes, or 64.
    Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    DrawableBytesTranscoder transcoder = new DrawableBytesTranscoder(pool,
        new BitmapToBytesTranscoder(Bitmap.CompressFormat.PNG, 100), new GifBytesTranscoder());
    byte[] png = transcoder.transcode(
        new SimpleResource<Drawable>(new BitmapDrawable(context.getResources(), bitmap)), options).get();
    assertTrue(png.length > 0);
    assertEquals(64, pool.getCurrentSize()); // the compressed bitmap went back to the pool

    // The bytes are only wrapped by the decoder, never decoded, and the GIF path must hand back
    // exactly those bytes.
    byte[] gifBytes = "GIF89a-data".getBytes();
    StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(pool), new GifHeader(),
        ByteBuffer.wrap(gifBytes));
    GifDrawable gif = new GifDrawable(context, decoder, UnitTransformation.<Bitmap>get(), 1, 1,
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    assertArrayEquals(gifBytes, transcoder.transcode(new SimpleResource<Drawable>(gif), options).get());

    // A drawable that is neither a bitmap nor a GIF yields null rather than an exception.
    assertNull(transcoder.transcode(new SimpleResource<Drawable>(new ColorDrawable()), options));
  }

  @Test
  public void registryPicksIdentityFirstMatchOrThrows() {
    TranscoderRegistry registry = new TranscoderRegistry();
    BitmapToBytesTranscoder bytes = new BitmapToBytesTranscoder();
    registry.register(Bitmap.class, byte[].class, bytes);
    // Asking for Object, a supertype of the source, yields the identity transcoder even though
    // only Bitmap to byte[] is registered. An exact pair returns the registered instance. A pair
    // with nothing registered gives an empty class list, but getTranscoder throws for it.
    assertSame(IdentityTranscoder.getIdentity(), registry.getTranscoder(Bitmap.class, Object.class));
    assertSame(bytes, registry.getTranscoder(Bitmap.class, byte[].class));
    assertEquals(1, registry.getTranscodeClasses(Bitmap.class, byte[].class).size());
    assertTrue(registry.getTranscodeClasses(Drawable.class, byte[].class).isEmpty());
    assertThrows(IllegalArgumentException.class,
        () -> registry.getTranscoder(Drawable.class, byte[].class));
  }
}
