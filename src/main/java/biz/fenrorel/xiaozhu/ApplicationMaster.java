/*
 * Sets up the process-wide services when the app starts. These are Umeng analytics, the Tencent IM
 * UI kit (main process only), Alibaba cloud push with Xiaomi and Huawei auxiliary channels,
 * account state, LoadSir placeholder pages, the video player backend and an activity lifecycle
 * tracker. After that it logs into IM when a chat signature and name are stored. IM login also
 * binds the push alias "u_" plus the user id. Logout reverses this: IM logout, account cleared,
 * navigation to MainActivity, then the push alias unbound. A permission check picks a smaller list
 * on newer Android versions and opens SplashActivity when the list is not fully granted.
 */
package biz.fenrorel.xiaozhu;

import app.account.AccountManager;

import im.IMConfigBuilder;

import androidx.multidex.MultiDex;

import app.main2.ActivityLifecycleTracker;
import app.main2.AppContextHolder;
import app.main2.CloudPushInitCallback;
import app.main2.ForceOfflineListener;
import app.main2.ImCallBack;
import app.main2.ImLoginCallBack;
import app.main2.PushAliasCallback;
import app.main2.PushLogCallback;
import app.main2.UnreadCountListener;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import biz.fenrorel.xiaozhu.ui.activity.MainActivity;
import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

import callback.TimeoutCallback;
import callback.EmptyCallback;
import callback.ErrorCallback;
import callback.LoadingCallback;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

import app.navigation.ActivityNavigator;

import com.kingja.loadsir.core.LoadSir;

import app.prefs.UserInfoSettings;

public class ApplicationMaster extends Application {
    public final List<Activity> activities = new ArrayList<>();
    public final String smallIconName = "ic_stat_name";
    /**
     * Assigned at the start of onCreate, so getInstance returns null before the application object
     * has been created.
     */
    public static ApplicationMaster instance;

    // 电话、读取和写入存储权限
    public String[] requiredPermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Returned by getRequiredPermissions on API 29 and above, where phone-state is left out of the
     * check.
     */
    public String[] storagePermissions= new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Built during field initialisation with this passed in, before onCreate runs. It is added to
     * TUIKit only in the main process.
     */
    public IMEventListener imEventListener = new ForceOfflineListener(this);


    /**
     * Hands out the live list itself, so callers see and can change the same instance.
     */
    public static List getActivities(ApplicationMaster master) {
        return master.activities;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(this, false, "xiaozhu");
        //友盟初始化
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","xiaozhu", UMConfigure.DEVICE_TYPE_PHONE, null);

        // Application.onCreate runs once in every process of the app. The flag keeps IM kit setup
        // and IM login to the main process only.
        boolean mainProcess = SessionWrapper.isMainProcess(getApplicationContext());
        if (mainProcess) {
            TUIKit.init(this, 1400039586, new IMConfigBuilder().build());
            TUIKit.addIMEventListener(imEventListener);
        }

        // Must run before registerPush, which fetches the service through
        // PushServiceFactory.getCloudPushService.
        PushServiceFactory.init(this);
        registerPush(this);
        AccountManager.getInstance().init();

        // Global LoadSir setup: error, empty and timeout pages can be shown on demand, and the
        // loading page is the initial state.
        LoadSir.beginBuilder().addCallback(new ErrorCallback()).addCallback(new EmptyCallback()).addCallback(new TimeoutCallback()).setDefaultCallback(LoadingCallback.class).commit();
        // Video views use the platform MediaPlayer backend, with player logging turned off.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setLogEnabled(false).setPlayerFactory(AndroidMediaPlayerFactory.create()).build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        // Runs after AccountManager init because bindPushAccount reads the current account; like
        // the IM kit, only in the main process.
        if (mainProcess) {
            loginIm();
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed in attachBaseContext so the secondary dex files load before onCreate and any
        // class they contain is touched.
        MultiDex.install(this);
    }

    /*
     * 登录消息服务器
     */
    public void loginIm() {
        // Nothing happens if either stored value is empty, or if the IM SDK already reports a
        // logged-in status.
        String usersig= UserInfoSettings.getInstance().getChatSig();
        String userid = UserInfoSettings.getInstance().getChatName();
        if (!(TextUtils.isEmpty(usersig) || TextUtils.isEmpty(userid))) {
            if (TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED) {
                return;
            }

            //登录
            bindPushAccount();
            TUIKit.login(userid, usersig, new ImLoginCallBack(this));
            TUIKit.addIMEventListener(new UnreadCountListener(this));
        }
    }


    /**
     * Static entry point to the private permission check, for callers that hold the application
     * object.
     */
    public static void openSplashIfNeeded(ApplicationMaster master, Activity activity) {
        master.startSplashIfPermitted(activity);
    }

    private void registerPush(Context context) {
        // The channel is created before push registration so incoming notifications find it on API
        // 26 and above.
        createNotificationChannel();
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        // 注册推送服务
        pushService.register(context, new CloudPushInitCallback(this, pushService));

        //小米辅助推送初始化注册
        MiPushRegister.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");

        // 注册华为辅助推送
        HuaWeiRegister.register(this);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. Older versions skip this and use no
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // Create a notification manager object.
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Create a notification channel.
            NotificationChannel channel = new NotificationChannel("xiaozhu_123456", "xiaozhu channel",
                NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("xiaozhu push description");
            //设置推送通道灯光
            channel.enableLights(true);
            //设置推送通道闪灯颜色
            channel.setLightColor(Color.RED);
            //设置推送通道震动
            channel.enableVibration(true);
            //设置推送通道震动样式
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // create channel for this app
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void bindPushAccount() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Alias is "u_" plus the current account id; for example, user id 42 is bound as "u_42".
        pushService.bindAccount("u_" + AccountManager.getInstance().getUserId(), new PushLogCallback(this));
        setNotificationIcon(pushService);
    }

    private void unbindPushAccount() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new PushAliasCallback(this));
    }

    private void startSplashIfPermitted(Activity activity) {
        // hasPermissions is true only when every listed permission is granted. If even one is
        // missing, the splash screen opens.
        if (!com.yanzhenjie.permission.AndPermission.hasPermissions(this, getRequiredPermissions())) {
            activity.startActivity(new Intent(activity, SplashActivity.class));
        }
    }

    public String[] getRequiredPermissions() {
        // Values above 28 mean Android 10 (API 29) or later.
        if (Build.VERSION.SDK_INT > 28) {
            return this.storagePermissions;
        } else {
            return this.requiredPermissions;
        }
    }

    /**
     * IM logout is asynchronous and reports to ImCallBack. The local account is cleared and
     * MainActivity is opened before the push alias is unbound.
     */
    public void logout(Context context) {
        TIMManager.getInstance().logout(new ImCallBack(this));
        AccountManager.getInstance().clear();
        ActivityNavigator.start(context, MainActivity.class);
        unbindPushAccount();
    }

    public static ApplicationMaster getInstance() {
        return instance;
    }

    /*
     *  设置推送消息图标
     */
    private void setNotificationIcon(CloudPushService pushService) {
        // Looks up the drawable by name at runtime. A result of 0 means no such resource, and the
        // push SDK's icon is left unchanged.
        int identifier = getResources().getIdentifier("ic_stat_name", "drawable", getPackageName());
        if (identifier != 0) {
            pushService.setNotificationSmallIcon(identifier);
        }
    }
}
