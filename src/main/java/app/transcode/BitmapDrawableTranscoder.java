/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource tied to a Resources instance.
 * Every constructor ends in the Resources form, which rejects a null Resources at construction.
 * transcode then passes the stored Resources and the input resource to
 * BitmapDrawableResource.wrap.
 */
package app.transcode;

import app.bitmap.BitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Context context) {
        this(context.getResources());
    }

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    /**
     * The pool argument is ignored, and only the Resources reach the instance.
     */
    @Deprecated
    public BitmapDrawableTranscoder(@NonNull Resources resources, BitmapPool bitmapPool) {
        this(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        return BitmapDrawableResource.wrap(this.resources, toTranscode);
    }
}
