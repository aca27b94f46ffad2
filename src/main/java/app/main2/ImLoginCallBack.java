/*
 * Result handler for the UI kit IM login that only writes verbose log lines, with the error code
 * and message on failure and a fixed note on success; there is no retry and no state change.
 */
package app.main2;

import biz.fenrorel.xiaozhu.ApplicationMaster;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import app.util.Logger;

public class ImLoginCallBack implements IUIKitCallBack {
    public final ApplicationMaster master;

    public ImLoginCallBack(ApplicationMaster master) {
        this.master = master;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        Logger.logVerboseArgs("imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
    }

    @Override
    public void onSuccess(Object o) {
        Logger.logVerboseArgs("imLogin success");
    }
}
