/*
 * Keeps the application's activity list in step with activity creation and destruction, and
 * detects when the whole app moves between foreground and background. A count of started
 * activities marks those moves. On the first start it reports foreground to the IM SDK and removes
 * imListener; unless the starting activity is SplashActivity, it also runs foreground tasks and
 * may start SplashActivity. On the last stop it sums unread counts over all conversations, reports
 * background with that total and adds imListener. The changingConfig flag keeps a configuration
 * restart from counting as either move.
 */
package app.main2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;
import biz.fenrorel.xiaozhu.ui.activity.H5Activity;
import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

import com.tencent.imsdk.MyIMEventListener;
import com.tencent.imsdk.TIMBackgroundParam;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;

import app.foreground.ForegroundTasks;
import app.lifecycle.ActivityLifecycleAdapter;
import app.permission.PermissionUtils;
import app.prefs.ConfigSettings;

/**
 * The type Activity lifecycle tracker.
 * Activity生命周期回调
 */
public class ActivityLifecycleTracker extends ActivityLifecycleAdapter {

    public final ApplicationMaster master;
    /**
     * Number of activities between onStart and onStop. Android starts the next activity before
     * stopping the previous one, so going from A to B counts 1, 2, 1 and never reaches 0.
     */
    public int startedCount = 0;
    /**
     * Carries a configuration change from the stop into the next start. On rotation the stop drops
     * the count to 0 with this flag set, so the background branch is skipped. The recreated
     * activity's start brings the count back to 1 with the flag still set, so the foreground
     * branch is skipped too. The flag is then cleared.
     */
    public boolean changingConfig;
    public IMEventListener imListener = new MyIMEventListener();

    public ActivityLifecycleTracker(ApplicationMaster master) {
        this.master = master;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        ApplicationMaster.getActivities(master).add(activity);
        if (!(activity instanceof SplashActivity) && !(activity instanceof H5Activity) && activity instanceof BaseActivity) {
            ApplicationMaster.openSplashIfNeeded(master, activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        ApplicationMaster.getActivities(master).remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        this.startedCount++;
        if (this.startedCount == 1 && !this.changingConfig) {
            // 切换到前台的通知
            TIMManager.getInstance().doForeground(new ForegroundCallBack(this));

            // 回到前台后移除 IM 事件监听
            TUIKit.removeIMEventListener(this.imListener);
        }

        // App刚回到前台，且当前不是启动页
        if (this.startedCount == 1 && !this.changingConfig && !(activity instanceof SplashActivity)) {
            ForegroundTasks.onAppForeground();
            if (ConfigSettings.getInstance().isAdIntervalElapsed()) {
                if (PermissionUtils.hasPermissions(activity, this.master.getRequiredPermissions())) {
                    // Needs both the elapsed-interval check and every permission from
                    // getRequiredPermissions(); if either is missing, the current activity simply
                    // stays on screen.
                    activity.startActivity(new Intent(activity, SplashActivity.class));
                }
            }
        }

        this.changingConfig = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        --this.startedCount;
        if (this.startedCount == 0 && !activity.isChangingConfigurations()) {
            // 切换到后台的通知
            int c2cUnread = 0;
            List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
            for (TIMConversation timConversation : conversationList) {
                // 累加每个会话的未读消息数
                c2cUnread += timConversation.getUnreadMessageNum();
            }
            TIMBackgroundParam param = new TIMBackgroundParam();
            param.setC2cUnread(c2cUnread);
            TIMManager.getInstance().doBackground(param, new BackgroundCallBack(this));
            // 进入后台后添加 IM 事件监听
            TUIKit.addIMEventListener(this.imListener);
        }

        this.changingConfig = activity.isChangingConfigurations();
    }
}
