package camera;

import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.CameraOrientationUtil;

/**
 * Applies a new target rotation to a CameraX use-case config builder. When the change is a quarter
 * turn, it swaps the width and height of any target resolution and inverts any custom aspect
 * ratio. Configs without a previous rotation only receive the new value.
 */
public final class RotationCorrector {

    public static void correctRotation(@NonNull UseCaseConfig.Builder<?, ?, ?> builder, int targetRotation) {
        ImageOutputConfig config = (ImageOutputConfig) builder.getUseCaseConfig();
        // The -1 default is returned when the config holds no target rotation.
        int originalRotation = config.getTargetRotation(-1);

        if (originalRotation == -1 || originalRotation != targetRotation) {
            ((ImageOutputConfig.Builder) builder).setTargetRotation(targetRotation);
        }

        // Without both a previous and a new rotation there is nothing to compare, so resolution
        // and aspect ratio stay as they are.
        if (originalRotation == -1
                || targetRotation == -1) {
            return;
        }

        if (originalRotation == targetRotation) {
            return;
        }

        int originalDegrees = CameraOrientationUtil.surfaceRotationToDegrees(originalRotation);
        int targetDegrees = CameraOrientationUtil.surfaceRotationToDegrees(targetRotation);

        // Only a quarter turn swaps the orientation of the output
        if (Math.abs(targetDegrees - originalDegrees) % 180 != 90) {
            // For example, 0 to 90 degrees gives 90 and continues, 270 to 0 gives 270 % 180 = 90
            // and continues, while 0 to 180 or 90 to 270 gives 0 and returns.
            return;
        }

        Size size = config.getTargetResolution(null);
        Rational aspectRatio = config.getTargetAspectRatioCustom(null);

        if (size != null) {
            Size reversed = new Size(size.getHeight(), size.getWidth());
            ((ImageOutputConfig.Builder) builder).setTargetResolution(reversed);
        }

        if (aspectRatio != null) {
            Rational flipped = new Rational(aspectRatio.getDenominator(), aspectRatio.getNumerator());
            ((ImageOutputConfig.Builder) builder).setTargetAspectRatioCustom(flipped);
        }
    }
}
