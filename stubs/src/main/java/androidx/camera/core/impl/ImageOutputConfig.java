// Stand-in for CameraX's androidx.camera.core.impl.ImageOutputConfig (camera-core is not served here): the output rotation, resolution and custom aspect ratio options of a use case.
package androidx.camera.core.impl;

import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageOutputConfig extends Config {
    Option<Integer> OPTION_TARGET_ROTATION = Option.create("camerax.core.imageOutput.targetRotation", int.class);
    Option<Size> OPTION_TARGET_RESOLUTION = Option.create("camerax.core.imageOutput.targetResolution", Size.class);
    Option<Rational> OPTION_TARGET_ASPECT_RATIO_CUSTOM = Option.create("camerax.core.imageOutput.targetAspectRatioCustom", Rational.class);

    default int getTargetRotation(int valueIfMissing) {
        return retrieveOption(OPTION_TARGET_ROTATION, valueIfMissing);
    }

    @Nullable
    default Size getTargetResolution(@Nullable Size valueIfMissing) {
        return retrieveOption(OPTION_TARGET_RESOLUTION, valueIfMissing);
    }

    @Nullable
    default Rational getTargetAspectRatioCustom(@Nullable Rational valueIfMissing) {
        return retrieveOption(OPTION_TARGET_ASPECT_RATIO_CUSTOM, valueIfMissing);
    }

    interface Builder<B> {
        @NonNull
        B setTargetRotation(int rotation);

        @NonNull
        B setTargetResolution(@NonNull Size resolution);

        @NonNull
        B setTargetAspectRatioCustom(@NonNull Rational aspectRatio);
    }
}
