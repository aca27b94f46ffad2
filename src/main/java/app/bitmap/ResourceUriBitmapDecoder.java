package app.bitmap;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

/**
 * A decoder that converts {@link Uri}s with the {@link android.content.ContentResolver#SCHEME_ANDROID_RESOURCE}
 * scheme to {@link Bitmap}s.
 */
public class ResourceUriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {

  public final ResourceDrawableDecoder drawableLoader;
  public final BitmapPool bitmapPool;

  public ResourceUriBitmapDecoder(ResourceDrawableDecoder drawableLoader, BitmapPool bitmapPool) {
    this.drawableLoader = drawableLoader;
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(@NonNull Uri source, @NonNull Options options) {
    // Accepts only android.resource URIs. Any other scheme, or a null scheme, returns false.
    return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
  }

  @Override
  @Nullable
  public Resource<Bitmap> decode(@NonNull Uri source, int width, int height,
      @NonNull Options options) {
    // Loads the resource as a Drawable first, then rasterises it.
    Resource<Drawable> drawableResource = drawableLoader.decode(source, width, height, options);
    if (drawableResource == null) {
      // A failed drawable load yields null rather than an exception.
      return null;
    }
    // Draws at the requested width and height, using the pool to obtain the bitmap (Glide's
    // converter is package-private, so its public decoder loads and converts the resource again).
    return new ResourceBitmapDecoder(drawableLoader, bitmapPool).decode(source, width, height, options);
  }
}
