/*
 * Converts dp to pixels, rounding to the nearest pixel: at density 2.75, 10 dp is 27.5 + 0.5,
 * which gives 28 px.
 */
package app.screen;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
