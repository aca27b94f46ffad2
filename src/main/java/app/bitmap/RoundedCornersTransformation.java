/*
 * Rounds the corners of a Bitmap by a fixed pixel radius as a Glide transformation, drawing
 * through the BitmapPool, and keys Glide's caches by an ID string plus the radius.
 */
package app.bitmap;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BitmapTransformation {

    public static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public final int roundingRadius;

    /**
     * @param roundingRadius the corner radius, must be greater than 0.
     */
    public RoundedCornersTransformation(int roundingRadius) {
        // A radius of zero or less fails here with an exception, so every instance holds a
        // positive radius.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
            int outWidth, int outHeight) {
        // The pool is passed on so the output bitmap can come from it; outWidth and outHeight are
        // ignored.
        return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            // Only the radius decides equality, matching what hashCode mixes in.
            return roundingRadius == other.roundingRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = ID.hashCode();
        result = Util.hashCode(result, Util.hashCode(roundingRadius));
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // A radius of 16 is written as 00 00 00 10 after the ID bytes, so a changed radius
        // produces a new disk cache key.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(roundingRadius).array();
        messageDigest.update(radiusData);
    }

}
