package app.common;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import biz.fenrorel.xiaozhu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loader handed to PictureSelector; one shared instance is obtained through getInstance.
 */
public class GlideImageEngine implements ImageEngine {
    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载网格图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_placeholder))
                .into(imageView);
    }

    /**
     * 加载长图
     *
     * @param context               上下文
     * @param url                   图片路径
     * @param imageView             承载图片ImageView
     * @param longImageView         承载长图视图SubsamplingScaleImageView
     * @param callback              资源加载监听
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The same imageView serves as both the target's view and its normal-image view, so
        // non-long images are drawn into it directly.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new LongImageTarget(this, imageView, callback, longImageView, imageView));
    }

    /**
     * 加载图片（含长图）
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载普通图片的ImageView
     * @param longImageView 承载长图的 subsamplingimageview
     */
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Same path as the callback variant, but through SubsamplingImageTarget, so no loading
        // events are reported.
        Glide.with(context).asBitmap()
                .load(url)
                .into(new SubsamplingImageTarget(this, imageView, longImageView, imageView));
    }

    /**
     * 加载gif图
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The result is handed to RoundedBitmapTarget, which sets its own drawable on imageView.
        Glide.with(context).asBitmap().load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(R.drawable.picture_placeholder))
                .into(new RoundedBitmapTarget(this, imageView, context, imageView));
    }

    /**
     * Created lazily by getInstance; it stays null until the first call.
     */
    public static GlideImageEngine instance;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, so later calls
     * return without locking.
     */
    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }
}
