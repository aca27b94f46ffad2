/*
 * Static helpers that make an activity's status bar transparent with content drawn beneath it, and
 * that read the status bar height used to pad a top view clear of it.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a see-through status bar with the page drawn beneath it, and its height.
 */
public class StatusBarUtils {

    /**
     * The page is laid out under a transparent status bar. A given view (a title bar) is pushed
     * down by the status bar height so it stays below the icons; null leaves the layout as is.
     */
    public static void setTransparent(Activity activity, View topView) {
        Window window = activity.getWindow();
        // A translucent status bar would keep the system's tinted overlay. Clearing that flag and
        // asking the window to draw bar backgrounds lets setStatusBarColor apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // ORing keeps the flags already set. LAYOUT_FULLSCREEN lays content under the status bar,
        // and LAYOUT_STABLE keeps those insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (topView != null) {
            // Adds to the existing top padding, so calling this twice on one view pads it twice.
            // For example, 10 px plus a 24 px bar gives 34 px.
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + getStatusBarHeight(activity),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    /**
     * The system's status_bar_height in pixels, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which the next line turns into a
        // height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
