/*
 * Receives the result of starting the push channel. Failure is only logged. Success reads the push
 * device id, stores it in AccountManager and uploads it through ApiClient.
 */
package app.main2;

import app.util.LifecycleTransformers;
import app.util.Logger;

import android.util.Log;

import biz.fenrorel.xiaozhu.ApplicationMaster;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import app.account.AccountManager;
import app.net.ApiClient;

/**
 * 推送相关回调
 */
public class CloudPushInitCallback implements CommonCallback {
    public final ApplicationMaster master;
    public final CloudPushService pushService;

    public CloudPushInitCallback(ApplicationMaster master, CloudPushService pushService) {
        this.master = master;
        this.pushService = pushService;
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.logVerboseArgs("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }

    @Override
    public void onSuccess(String success) {
        String deviceId = this.pushService.getDeviceId();
        Log.e("--DeviceId->", deviceId);
        //  云推送的设备id
        AccountManager.getInstance().setPushDeviceId(deviceId);
        //  云推送的设备id更新到服务器
        ApiClient.getInstance().updatePushDeviceId("", deviceId)
                .compose(LifecycleTransformers.ioMainTransformer())
                .subscribe(new EmptyDtoCallback(this));
    }
}
