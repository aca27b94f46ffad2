// Stand-in for the Tencent IM SDK's SessionWrapper: the app runs in one process, its main one.
package com.tencent.imsdk.session;

import android.content.Context;

public class SessionWrapper {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
