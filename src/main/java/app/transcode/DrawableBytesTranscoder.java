/*
 * Converts a Drawable resource into bytes by choosing a delegate from the drawable's runtime type.
 * A BitmapDrawable goes to the bitmap-to-bytes transcoder and a GifDrawable to the GIF-to-bytes
 * transcoder; both delegates are supplied at construction. The pool is used only to wrap the
 * extracted Bitmap as the resource type the bitmap delegate takes. Any other drawable type gives
 * null.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable toConvert = toTranscode.get();
        if (toConvert instanceof BitmapDrawable) {
            // The bitmap is taken out of the drawable and wrapped again as a pool-backed
            // BitmapResource, because the delegate takes a Resource of Bitmap rather than of
            // Drawable.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable)toConvert).getBitmap(), this.bitmapPool), options);
        } else if (toConvert instanceof GifDrawable) {
            // The same Resource object is passed on as a GIF resource, and the instanceof check
            // just above is what makes that reinterpretation hold.
            return this.gifTranscoder.transcode(asGifResource(toTranscode), options);
        } else {
            return null;
        }
    }

    /**
     * Changes only the type parameter, with no runtime check, so a caller must already know the
     * wrapped drawable is a GifDrawable.
     */
    @NonNull
    public static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> toConvert) {
        return (Resource<GifDrawable>) (Resource<?>) toConvert;  // 泛型擦除后导致没有ClassCastException异常
    }
}
