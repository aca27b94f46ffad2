/*
 * Provides a pass-through transcoder for cases where no conversion is needed: transcode returns
 * the exact resource it was given.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    // Stateless, so one shared instance serves every type
    public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder();

    /**
     * The unchecked cast holds for any Z because the shared instance keeps no state and never
     * reads the resource's contents.
     */
    public static <Z> ResourceTranscoder<Z, Z> getIdentity() {
        return (ResourceTranscoder<Z, Z>) IDENTITY;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
