/*
 * Glide target for the preview screen. It shows a loaded bitmap in a zoomable subsampling view
 * when the bitmap counts as a long image, and in a normal ImageView otherwise. It also toggles the
 * loading indicator through the callback around the load.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 长图 自定义Target
 */
public class LongImageTarget extends ImageViewTarget<Bitmap> {
    public LongImageTarget(GlideImageEngine engine, ImageView ivImage, OnImageCompleteCallback callback, SubsamplingScaleImageView longImageView, ImageView tagImageView) {
        super(ivImage);
        this.engine = engine;
        this.callback = callback;
        this.longImageView = longImageView;
        this.tagImageView = tagImageView;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // The callback is optional; when it is null, the loading indicator is simply skipped.
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (callback != null) {
            callback.onShowLoading();
        }
    }

    @Override
    public void setResource(@Nullable Bitmap object) {
        // Loading is hidden before the null check, so a null bitmap still clears the indicator but
        // leaves both views as they were.
        if (callback != null) {
            callback.onHideLoading();
        }
        if (object != null) {
            // MediaUtils decides from width and height alone, and exactly one of the two views is
            // left visible.
            boolean eqLongImage = MediaUtils.isLongImg(object.getWidth(), object.getHeight());
            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
            tagImageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
            if (eqLongImage) {
                // 长图使用 SubsamplingScale显示
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setPanEnabled(true);
                // Double tap zooms over 100 ms, and at its smallest scale the image is
                // center-cropped to fill the view.
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                longImageView.setImage(ImageSource.bitmap(object), new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                tagImageView.setImageBitmap(object);
            }
        }
    }

    /**
     * tagImageView receives normal images. In GlideImageEngine it is the same ImageView that was
     * passed as the target view.
     */
    public final ImageView tagImageView;
    public final SubsamplingScaleImageView longImageView;
    public final OnImageCompleteCallback callback;
    public final GlideImageEngine engine;
}
