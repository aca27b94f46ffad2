/*
 * Static holder for the application Context and a tag; init fills both and sets the logger's debug
 * mode.
 */
package app.main2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.util.Logger;

public class AppContextHolder {

    // 由于单例持有Appliaction的Context，因此这个警告可忽略掉
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static String appTag;

    public static void init(Context context, boolean debuggable, String tag) {
        // Keeping the application context rather than the one passed in stops this static field
        // from holding an Activity alive.
        appContext = context.getApplicationContext();
        AppContextHolder.appTag = tag;
        //日志
        Logger.setDebug(debuggable);
    }
    public static Context getAppContext() {
        if (appContext == null) {
            throw new NullPointerException("请先调用init()方法");
        }
        return appContext;
    }

    public static String getAppTag() {
        return appTag;
    }
}
