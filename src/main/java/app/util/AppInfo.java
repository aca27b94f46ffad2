/*
 * Reads this app's version name from the PackageManager, looking it up by the context's own
 * package name.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    /**
     * The installed versionName, e.g. "1.0.0"; "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
