/*
 * IM event listener that, when the account is forced offline, shows a long toast and logs out
 * through the application object, using the stored application context.
 */
package app.main2;

import biz.fenrorel.xiaozhu.ApplicationMaster;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ForceOfflineListener extends IMEventListener {
    public final ApplicationMaster master;

    public ForceOfflineListener(ApplicationMaster master) {
        this.master = master;
    }

    // 应用被踢下线
    @Override
    public void onForceOffline() {
        ToastUtil.toastLongMessage("您的帐号已在其它终端登录,请重新登录!");
        master.logout(AppContextHolder.getAppContext());
    }
}
