/*
 * Reports whether a given activity class is the base or top activity of any task, by comparing
 * class names against ActivityManager's running task list.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class DeviceUtils {

    /**
     * True when a task of this app has the activity at its root or on top (GET_TASKS).
     */
    public static boolean isActivityRunning(Context context, Class<?> cls) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Reads at most 100 tasks. On recent Android versions getRunningTasks returns only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (isClass(task.baseActivity, cls) || isClass(task.topActivity, cls)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isClass(ComponentName component, Class<?> cls) {
        // Compares fully qualified class names; a null component never matches.
        return component != null && cls.getName().equals(component.getClassName());
    }
}
