/*
 * Derives a cell height from the device's screen width.
 */
package app.util;

import android.content.res.Resources;

public class ScaleUtils {

    /**
     * The screen width split into equal columns, times a ratio: 1.32f with 3 columns gives a cell
     * 1.32 times as tall as it is wide.
     */
    public static float scaleForScreen(float ratio, int columns) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // With a width of 1080 px and 3 columns, each column is 360 px; times 1.32 that gives
        // 475.2.
        return screenWidth / (float) columns * ratio;
    }
}
