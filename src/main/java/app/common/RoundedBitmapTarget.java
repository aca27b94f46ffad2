package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 专辑图片加载
 */
public class RoundedBitmapTarget extends Qc.c_2 {
    public final GlideImageEngine engine;
    public final Context context;
    public final ImageView imageView;

    /**
     * ivImage goes to the superclass; imageView receives the drawable. GlideImageEngine passes the
     * same view for both.
     */
    public RoundedBitmapTarget(GlideImageEngine engine, ImageView ivImage, Context context, ImageView imageView) {
        super(ivImage);
        this.engine = engine;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void a(Bitmap resource) {
        W.c_2 circularBitmapDrawable =
                W.d_2.a(context.getResources(), resource);
        circularBitmapDrawable.b(8);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
