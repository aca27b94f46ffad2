/*
 * Callback passed to the IM SDK's background call; it keeps its tracker and ignores both success
 * and error.
 */
package app.main2;

import com.tencent.imsdk.TIMCallBack;

/**
 * App进入后台回调
 */
public class BackgroundCallBack implements TIMCallBack {

    public final ActivityLifecycleTracker owner;

    public BackgroundCallBack(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    public void onError(int code, String desc) {
    }

    @Override
    public void onSuccess() {
    }
}
