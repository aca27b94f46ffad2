/*
 * Push service callback that logs the success message under the push tag and drops failures
 * silently, behaving the same as PushLogCallback.
 */
package app.main2;

import biz.fenrorel.xiaozhu.ApplicationMaster;

import com.alibaba.sdk.android.push.CommonCallback;

import app.util.Logger;

/**
 * 推送相关回调
 */
public class PushAliasCallback implements CommonCallback {
    public final ApplicationMaster master;

    public PushAliasCallback(ApplicationMaster master) {
        this.master = master;
    }

    @Override
    public void onSuccess(String s) {
        Logger.logInfo("push", s);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {

    }
}
