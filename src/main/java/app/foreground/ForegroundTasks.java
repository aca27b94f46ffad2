/*
 * A single static hook. When ApplicationMaster.getInstance returns null, nothing happens and the
 * IM login is not retried.
 */
package app.foreground;

import biz.fenrorel.xiaozhu.ApplicationMaster;

/**
 * App回到前台时要做的事
 */
public class ForegroundTasks {

    /**
     * The IM login may have failed or been dropped while the app was away. loginIm skips the
     * login when no signature is saved or the IM is already logged in.
     */
    public static void onAppForeground() {
        ApplicationMaster master = ApplicationMaster.getInstance();
        if (master != null) {
            master.loginIm();
        }
    }
}
