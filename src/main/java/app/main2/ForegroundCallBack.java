/*
 * Callback given to the IM SDK's foreground call from ActivityLifecycleTracker; it keeps its
 * tracker but does nothing on success or error.
 */
package app.main2;

import com.tencent.imsdk.TIMCallBack;

/**
 * App进入前台回调
 */
public class ForegroundCallBack implements TIMCallBack {

    public final ActivityLifecycleTracker owner;

    /**
     * Instantiates a new ForegroundCallBack (App进入前台回调).
     *
     * @param owner the owner
     */
    public ForegroundCallBack(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    public void onError(int code, String desc) {
    }

    @Override
    public void onSuccess() {
    }
}
