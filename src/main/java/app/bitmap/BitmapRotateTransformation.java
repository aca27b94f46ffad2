/*
 * Rotates a Bitmap by a fixed number of degrees as a Glide transformation, and keys Glide's memory
 * and disk caches by an ID string plus the degree value.
 */
package app.bitmap;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class BitmapRotateTransformation extends BitmapTransformation {

    public static final String ID = "com.bumptech.glide.load.resource.bitmap.Rotate";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public final int degrees;

    public BitmapRotateTransformation(int degreesToRotate) {
        this.degrees = degreesToRotate;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        // The pool and target size are not used; the stored degrees alone drive
        // TransformationUtils.rotateImage.
        return TransformationUtils.rotateImage(toTransform, degrees);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapRotateTransformation) {
            BitmapRotateTransformation other = (BitmapRotateTransformation) o;
            return degrees == other.degrees;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal degrees give equal instances and equal hashes, which keeps equals and hashCode
        // consistent for cache lookups.
        int result = ID.hashCode();
        result = Util.hashCode(result, Util.hashCode(degrees));
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // Four big-endian bytes follow the ID bytes, so 90 degrees adds 00 00 00 5A, and each
        // angle gives its own disk key.
        byte[] degreesData = ByteBuffer.allocate(4).putInt(degrees).array();
        messageDigest.update(degreesData);
    }
}
