/*
 * Quintic ease-out curve that returns (v-1)^5 + 1, so an input of 0 gives 0 and an input of 1
 * gives 1.
 */
package widget.helpers;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float v) {
        return --v * v * v * v * v + 1;
    }
}
