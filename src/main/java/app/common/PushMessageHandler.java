/*
 * Routes a push message by its target: user opens that user's detail page, video opens the video
 * player, and anything else opens the splash screen. handlePush returns true on every path.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.base.PushMessage;
import biz.fenrorel.xiaozhu.ui.activity.SplashActivity;
import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;
import biz.fenrorel.xiaozhu.ui.activity.UserDetailActivity;

public class PushMessageHandler {
    public static boolean handlePush(Context context, PushMessage pushMessage){
        // TextUtils.equals accepts null, so a message with no target falls through to the splash
        // screen.
        if(TextUtils.equals(pushMessage.getTarget(), "user")){
            openUserDetail(context, pushMessage.getId());
            return true;
        }
        if(TextUtils.equals(pushMessage.getTarget(), "video")){
            openVideo(context,pushMessage.getId());
            return true;
        }
        openSplash(context);
        return true;
    }

    public  static void openVideo(Context context, String videoId){
        TikTokActivity.launchForVideoId(context, videoId);
    }

    public static void openUserDetail(Context context, String userId){
        // Only the id is set, so the detail page receives a UserInfo with no other fields.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(userId);
        Log.e("MyMessageReceiver","userId");
        UserDetailActivity.launchFromContext(context, userInfo);
    }

    public static void openSplash(Context context){
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a context that is not itself an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
