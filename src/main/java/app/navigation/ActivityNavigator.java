/*
 * Starts activities and records opened ones in ActivityStack through register. start falls back on
 * the top registered activity for a non-activity context, and adds FLAG_ACTIVITY_NEW_TASK only
 * when the context is still not an activity.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import navigation.ActivityStack;

/**
 * Opens screens and keeps the activity registry (navigation.ActivityStack).
 */
public class ActivityNavigator {

    public static void register(Activity activity) {
        ActivityStack.add(activity);
    }

    /**
     * A non-activity context (the application) starts from the top registered activity; with none
     * open, the screen starts in a new task.
     */
    public static void start(Context context, Class<?> cls) {
        Context from = context;
        if (!(from instanceof Activity) && ActivityStack.top() != null) {
            from = ActivityStack.top();
        }
        Intent intent = new Intent(from, cls);
        // Android requires this flag when an activity is started from a context that is not an
        // activity.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
