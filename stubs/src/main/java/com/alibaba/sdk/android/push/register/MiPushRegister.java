// Stand-in for Aliyun push's MiPushRegister: the Xiaomi channel works only on Xiaomi devices with MiPush,
// which the stand-in doesn't have, so it only notes the call there; elsewhere it does nothing, like the real one.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String xiaomiId, String xiaomiKey) {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("MiPushRegister", "no MiPush service in this build; the Aliyun channel is used (app id " + xiaomiId + ")");
        }
    }
}
