/*
 * IM SDK callback holding the application object; both its success and error handlers are empty.
 */
package app.main2;

import biz.fenrorel.xiaozhu.ApplicationMaster;

import com.tencent.imsdk.TIMCallBack;

public class ImCallBack implements  TIMCallBack{
    public final ApplicationMaster master;

    public ImCallBack(ApplicationMaster master) {
        this.master = master;
    }

    @Override
    public void onError(int code, String desc) {
    }

    @Override
    public void onSuccess() {
    }
}
