// Stand-in for Umeng's MobclickAgent: analytics are not collected in this build, so page events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
        // no analytics here
    }

    public static void onPause(Context context) {
        // no analytics here
    }
}
