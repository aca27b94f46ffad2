/*
 * Finishes the given activity and, when the top task was not rooted at the splash or main screen,
 * starts the main screen in its place.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import biz.fenrorel.xiaozhu.ui.activity.MainActivity;
import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;

import java.util.List;

public class ActivityRedirector {

    public static void redirectToMain(Activity activity){
        // getRunningTasks(1) asks for at most the topmost task, so the loop runs zero or one time.
        // With an empty list the activity is not finished at all.
        List<ActivityManager.RunningTaskInfo> infos= ((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1);

        for (ActivityManager.RunningTaskInfo info:infos){
                String beginActivity=info.baseActivity.getClassName();
                Log.e("baseActivity",SplashActivity.class.getName()+"-----"+beginActivity);
                if(!beginActivity.equals(SplashActivity.class.getName())&&
                        !beginActivity.equals(MainActivity.class.getName())){

                    activity.finish();
                    Intent intent=new Intent(activity,MainActivity.class);
                    activity.startActivity(intent);
                }
                else{
                    activity.finish();
                }
        }
    }
}
