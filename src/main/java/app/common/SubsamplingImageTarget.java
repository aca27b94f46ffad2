/*
 * Glide target that shows a bitmap in a zoomable subsampling view when it counts as a long image,
 * and in a normal ImageView otherwise. It works like LongImageTarget but has no loading callbacks.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 长图 自定义Target
 */
public class SubsamplingImageTarget extends ImageViewTarget<Bitmap> {
    public SubsamplingImageTarget(GlideImageEngine engine, ImageView ivImage, SubsamplingScaleImageView longImageView, ImageView tagImageView) {
        super(ivImage);
        this.engine = engine;
        this.longImageView = longImageView;
        this.tagImageView = tagImageView;
    }


    @Override
    public void setResource(@Nullable Bitmap object) {
        // A null bitmap changes nothing, so both views keep their previous visibility and content.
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
                // Double tap zooms toward the center over 100 ms, and at its smallest scale the
                // image is cropped to fill the view.
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                longImageView.setImage(ImageSource.bitmap(object), new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                // Normal images go to tagImageView, which GlideImageEngine sets to the same view
                // that was passed as the target.
                tagImageView.setImageBitmap(object);
            }
        }
    }

    public final ImageView tagImageView;
    public final SubsamplingScaleImageView longImageView;
    public final GlideImageEngine engine;
}
