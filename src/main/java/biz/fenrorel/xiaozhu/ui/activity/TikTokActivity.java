/*
 * Hosts the full-screen video feed, entered by one of two intent actions. ACTION_TIKTOK_FRAGMENT
 * carries a ready list of TiktokBean items, a start position, a page index, a user and a list
 * type, and handleIntent turns these into a TikTokFeedFragment. ACTION_FROM_ID carries only a
 * video id, which is fetched through ApiClient; a VideoInfoObserver is subscribed for as long as
 * this activity is alive. The static launchers and handleIntent must use the same extra keys,
 * because a mismatched key silently yields the default value.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import util.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.ActivityRedirector;

import app.tiktok.ui.TikTokFeedFragment;

import app.util.LifecycleTransformers;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

import java.util.ArrayList;

import app.net.ApiClient;

import androidx.fragment.app.FragmentTransaction;

import listener.BackClickListener;
import listener.VideoInfoObserver;

public class TikTokActivity extends BaseActivity {

    public static final String TAG = "TikTokActivity";
    public static final String ACTION_TIKTOK_FRAGMENT = "TikTokActivityTokTikFragment";
    /**
     * Holds the action of the last intent handled, set before the action is checked.
     */
    public String currentAction;
    public static final String ACTION_FROM_ID = "TikTokActivityAction_TokTikFragment_FROM_ID";

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen; it hands off to ActivityRedirector to go to the
        // main screen.
        ActivityRedirector.redirectToMain(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this, (View) null);
        setContentView(R.layout.xiaozhu_activity_tik_tok);
        findViewById(R.id.titleLeftIconWrap).setOnClickListener(new BackClickListener(this));
        handleIntent(getIntent());
    }

    public static void launchFromList(Activity activity, ArrayList<TiktokBean> tiktokList, final int position, final int pageIndex, final UserInfo userInfo) {
        // Defaults the list type to TYPE_USER_POST.
        launchFromList(activity, tiktokList, position, pageIndex, userInfo, TikTokFeedFragment.TYPE_USER_POST);
    }

    /**
     * type is the list the feed goes on paging through: TikTokFeedFragment.TYPE_USER_POST or
     * TYPE_USER_LIKE.
     */
    public static void launchFromList(Activity activity, ArrayList<TiktokBean> tiktokList, final int position, final int pageIndex, final UserInfo userInfo, String type) {
        Intent intent = new Intent(activity, TikTokActivity.class);
        intent.setAction(ACTION_TIKTOK_FRAGMENT);
        intent.putParcelableArrayListExtra("TiktokBeanList", tiktokList);
        intent.putExtra("TYPE", type);
        // The key is spelled "postion" here and in handleIntent; renaming only one side would
        // always open at position 0.
        intent.putExtra("postion", position);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("mUserInfo", userInfo);
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK is set because the caller may be a plain Context rather than an Activity. No
     * position, page or user is sent, so the feed opens with position 0, page 1 and a null user.
     */
    public static void launchFromUserList(Context context, ArrayList<TiktokBean> tiktokList) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_TIKTOK_FRAGMENT);
        intent.putExtra("TYPE", "USER_ONE_TYPE");
        intent.putParcelableArrayListExtra("TiktokBeanList", tiktokList);
        context.startActivity(intent);
    }

    /**
     * Sends no list; the video is loaded by id once the activity starts.
     */
    public static void launchForVideoId(Context context, String videoId) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_FROM_ID);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    private void handleIntent(Intent intent) {
        currentAction = intent.getAction();
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), ACTION_TIKTOK_FRAGMENT)) {
                ArrayList<TiktokBean> tiktokList = intent.getParcelableArrayListExtra("TiktokBeanList");
                int position = intent.getIntExtra("postion", 0);
                // Defaults are position 0 and page 1, which are the values a launchFromUserList
                // intent ends up with.
                int pageIndex = intent.getIntExtra("pageIndex", 1);
                UserInfo userInfo = intent.getParcelableExtra("mUserInfo");
                String type = intent.getStringExtra("TYPE");
                TikTokFeedFragment fragment = TikTokFeedFragment.createInstanceWithUser(type, tiktokList, position, pageIndex, userInfo);
                replaceFragment(fragment);
            } else if (TextUtils.equals(intent.getAction(), ACTION_FROM_ID)) {
                String videoId = intent.getStringExtra("videoId");
                loadVideoById(videoId);
            }
        }
    }


    /**
     * Adds the fragment on top of whatever the container already holds, rather than removing it.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.commit();
    }

    /**
     * Lets outside callbacks put a fragment into this activity's container.
     */
    public static void showFragment(TikTokActivity tikTokActivity, Fragment fragment) {
        tikTokActivity.replaceFragment(fragment);
    }

    private void loadVideoById(String videoId) {
        // The lifecycle transformer ties the request to this activity. The observer gets the
        // activity twice, a true flag and a please-wait text.
        ApiClient.getInstance().getVideoInfo(videoId)
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new VideoInfoObserver(this, this, true, "正在获取视频信息,请稍后..."));
    }

}
