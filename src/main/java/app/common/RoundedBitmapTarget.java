/*
 * Glide target that shows folder thumbnails with rounded corners instead of setting the raw
 * bitmap.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 专辑图片加载
 */
public class RoundedBitmapTarget extends BitmapImageViewTarget {
    public final GlideImageEngine engine;
    public final Context context;
    public final ImageView imageView;

    public RoundedBitmapTarget(GlideImageEngine engine, ImageView ivImage, Context context, ImageView imageView) {
        super(ivImage);
        this.engine = engine;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Bitmap resource) {
        // The corner radius of 8 is in pixels, not dp, so the rounding looks smaller on denser
        // screens.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        circularBitmapDrawable.setCornerRadius(8);
        // The drawable goes to the imageView field, and GlideImageEngine passes the same view for
        // both this field and the target view.
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
