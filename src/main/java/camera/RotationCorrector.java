package camera;

import android.util.Rational;
import android.util.Size;

import b.H_2;

import y.N_2;
import y.ra_2;

public final class RotationCorrector {

    /**
     * Writes the target rotation, then swaps the stored size and aspect ratio for a quarter turn,
     * e.g. 640x480 becomes 480x640 and 4/3 becomes 3/4.
     */
    public static void correctRotation(@H_2 ra_2.a_2<?, ?, ?> builder, int targetRotation) {
        N_2 config = (N_2) builder.a();
        int originalRotation = config.b(-1);

        if (originalRotation == -1 || originalRotation != targetRotation) {
            ((N_2.a_2) builder).b(targetRotation);
        }

        // If either rotation is -1, only the rotation is written and the size and ratio stay as
        // they are.
        if (originalRotation == -1
                || targetRotation == -1) {
            return;
        }

        if (originalRotation == targetRotation) {
            return;
        }

        int originalDegrees = A.b_2.a(originalRotation);
        int targetDegrees = A.b_2.a(targetRotation);

        // Only a quarter turn swaps the orientation of the output
        if (Math.abs(targetDegrees - originalDegrees) % 180 != 90) {
            return;
        }

        Size size = config.c(null);
        Rational aspectRatio = config.a((Rational) null);

        if (size != null) {
            Size reversed = new Size(size.getHeight(), size.getWidth());
            ((N_2.a_2) builder).c(reversed);
        }

        if (aspectRatio != null) {
            Rational flipped = new Rational(aspectRatio.getDenominator(), aspectRatio.getNumerator());
            ((N_2.a_2) builder).a(flipped);
        }
    }
}
