// Stand-in for Aliyun push's HuaWeiRegister: the Huawei channel works only on Huawei devices with HMS, which
// the stand-in doesn't have: it registers nothing (false) and notes the call on a Huawei device.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public class HuaWeiRegister {
    public static boolean register(Application application) {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("HuaWeiRegister", "no HMS push in this build; the Aliyun channel is used");
        }
        return false;
    }
}
