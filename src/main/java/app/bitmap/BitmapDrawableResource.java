/*
 * Adapts a Glide Bitmap resource into a Resource<BitmapDrawable>. It holds the Bitmap resource and
 * a Resources object, and forwards size, recycling and initialization to the Bitmap resource. wrap
 * is the null-tolerant factory, and the deprecated obtain overloads build a BitmapResource first
 * and pass it through wrap. Each get call makes a new BitmapDrawable over the same Bitmap, so
 * every drawable shares pixels and lifetime with the wrapped resource.
 */
package app.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
  public final Resources resources;
  public final Resource<Bitmap> bitmapResource;

  @Deprecated
  public static BitmapDrawableResource obtain(Context context, Bitmap bitmap) {
    // If BitmapResource.obtain yields null, wrap returns null and the cast passes it through, so
    // callers get null rather than an exception.
    return (BitmapDrawableResource) wrap(context.getResources(), BitmapResource.obtain(bitmap,
        Glide.get(context).getBitmapPool()));
  }

  @Deprecated
  public static BitmapDrawableResource obtain(Resources resources, BitmapPool bitmapPool,
      Bitmap bitmap) {
    return (BitmapDrawableResource) wrap(resources, BitmapResource.obtain(bitmap, bitmapPool));
  }

  @Nullable
  public static Resource<BitmapDrawable> wrap(@NonNull Resources resources,
      @Nullable Resource<Bitmap> bitmapResource) {
    if (bitmapResource == null) {
      return null;
    }

    return new BitmapDrawableResource(resources, bitmapResource);
  }

  public BitmapDrawableResource(@NonNull Resources resources,
      @NonNull Resource<Bitmap> bitmapResource) {
    this.resources = Preconditions.checkNotNull(resources);
    this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
  }

  @Override
  public void initialize() {
    if (bitmapResource instanceof Initializable) {
      ((Initializable) bitmapResource).initialize();
    }
  }

  @Override
  public int getSize() {
    return bitmapResource.getSize();
  }

  @Override
  public void recycle() {
    // Recycling releases the shared Bitmap resource, and drawables already returned by get still
    // hold that Bitmap.
    bitmapResource.recycle();
  }

  @Override
  @NonNull
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @NonNull
  @Override
  public BitmapDrawable get() {
    return new BitmapDrawable(resources, bitmapResource.get());
  }
}
