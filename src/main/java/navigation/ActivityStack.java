/*
 * Static registry of activities in the order they were added. Adding skips duplicates, removing
 * drops one entry, and top returns the last entry, or null when the list is empty.
 */
package navigation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity adds itself in onCreate (through
 * ActivityNavigator.register) and removes itself in finish.
 */
public class ActivityStack {

    public static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        // Each activity is kept only once, so adding it again does not move it to the end. For
        // example, with A and B registered, add(A) still leaves B as the top.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently opened activity that is still registered, or null.
     */
    public static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
