/*
 * Hosts one fragment per launch, picked from the Intent action. Each static start helper builds an
 * explicit Intent for this class, sets one ACTION_ constant and puts the extras that screen needs.
 * onCreate reads the action back, matches it against the constants, builds the fragment from the
 * same extra keys and adds it to R.id.fl_container. The chosen fragment is kept in currentFragment
 * so that onBackPressed can offer it the back press first. A helper and its onCreate branch must
 * use identical action and extra key strings, or the fragment receives null arguments.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import app.tiktok.ui.UserPostsFragment;
import app.tiktok.ui.WebPageFragment;
import app.tiktok.ui.ReportFragment;

import app.profile.ContentListFragment;
import app.profile.UserInfoFragment;
import app.profile.UserListFragment;
import app.profile.UserProfileFragment;

import app.userinfo.edit.EditProfileFragment;
import app.userinfo.edit.MobileBindFragment;

import publish.LocationPickerFragment;
import publish.SendVideoFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import fragment.base.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 存放通用Fragment的Activity
 */
public class CommActivity extends BaseActivity {
    public static final String TAG = "CommActivity";

    /**
     * The action strings only need to differ from each other. onCreate compares them with
     * TextUtils.equals, so an Intent with any other action, or with none, matches no branch.
     */
    public static final String ACTION_H5 = "CommActivityH5Fragment";
    public static final String ACTION_PERFECT_INFO = "CommActivityPerfectInfoFragment";
    public static final String ACTION_TIKTOK_GRID = "CommActivityTikTokGridFragment";
    public static final String ACTION_USER_LIST = "CommActivityUserListFragment";
    public static final String ACTION_SEND_VIDEO = "CommActivitySendVideoFragment";
    public static final String ACTION_SELECT_LOCATION = "CommActivitySelectLocationFragment";
    public static final String ACTION_REPORT = "CommActivityReportFragment";
    public static final String ACTION_USER_CENTER = "CommActivityUserCenterFragment";

    public static final String ACTION_MODIFY_PHONE_NUMBER = "CommActivityModifyPhoneNumber";
    public static final String ACTION_MODIFY_DETAIL = "CommActivityModifyDetailFragment";
    public static final String ACTION_CHAT_FRIEND_LIST = "CommActivityChatFriendListFragment";

    public String currentAction;
    /**
     * Set once in onCreate to the fragment built for the action. It stays null when no branch
     * matches, which is why onBackPressed checks it for null before delegating.
     */
    public BaseFragment currentFragment = null;

    /**
     * The keys url and title are the ones the ACTION_H5 branch of onCreate reads. A null argument
     * is stored as is and read back as null by getStringExtra.
     */
    public static void startH5(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_H5);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * The user goes under the key mUserInfo, the same key the user center, user list, phone and
     * detail screens use. onCreate reads it back with getParcelableExtra and casts it to UserInfo.
     */
    public static void startTikTokGrid(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_TIKTOK_GRID);
        intent.putExtra("mUserInfo", userInfo);
        activity.startActivity(intent);
    }

    public static void startUserCenter(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_USER_CENTER);
        intent.putExtra("mUserInfo", userInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // the fragment may consume the back press
        if (currentFragment != null && currentFragment.onBackPressed()) {
            // Skipping super.onBackPressed() keeps this activity open whenever the fragment has
            // handled the back press.
            return;
        }
        super.onBackPressed();
    }

    /**
     * Each run builds and adds a new fragment, whether or not savedInstanceState is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.act_empty);

        Intent intent = getIntent();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        currentAction = intent.getAction();

        // Each branch reads only the extras its start helper puts. An absent extra comes back as
        // null from getStringExtra or getParcelableExtra and is passed on to the factory
        // unchanged.
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), ACTION_H5)) {
                currentFragment = WebPageFragment.newInstance(intent.getStringExtra("url"), intent.getStringExtra("title"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_PERFECT_INFO)) {
                currentFragment = UserInfoFragment.newInstance();
            } else if (TextUtils.equals(intent.getAction(), ACTION_TIKTOK_GRID)) {
                currentFragment = UserPostsFragment.createInstance((UserInfo) intent.getParcelableExtra("mUserInfo"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_USER_LIST)) {
                // viewType is handed to UserListFragment as the raw string given to startUserList.
                currentFragment = UserListFragment.newInstance((UserInfo) intent.getParcelableExtra("mUserInfo"), intent.getStringExtra("viewType"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_SEND_VIDEO)) {
                currentFragment = SendVideoFragment.newInstance(intent.getStringExtra("videoPath"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_SELECT_LOCATION)) {
                currentFragment = LocationPickerFragment.newInstance();
            } else if (TextUtils.equals(intent.getAction(), ACTION_REPORT)) {
                // type and objID are the two strings startReport puts, passed to
                // ReportFragment.newInstance in that order.
                currentFragment = ReportFragment.newInstance(intent.getStringExtra("type"), intent.getStringExtra("objID"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_USER_CENTER)) {
                currentFragment = UserProfileFragment.newInstance((UserInfo) intent.getParcelableExtra("mUserInfo"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_MODIFY_PHONE_NUMBER)) {
                currentFragment = MobileBindFragment.newInstance((UserInfo) intent.getParcelableExtra("mUserInfo"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_MODIFY_DETAIL)) {
                // The mType string from startModifyDetail goes through unchanged, together with
                // the user.
                currentFragment = EditProfileFragment.newInstance((UserInfo) intent.getParcelableExtra("mUserInfo"), intent.getStringExtra("mType"));
            } else if (TextUtils.equals(intent.getAction(), ACTION_CHAT_FRIEND_LIST)) {
                // Only the shareContent string is read for this action; no user is passed.
                currentFragment = ContentListFragment.newInstance(intent.getStringExtra("shareContent"));
            }
        }


        // R.id.fl_container comes from act_empty, so this must run after setContentView.
        transaction.add(R.id.fl_container, currentFragment);
        transaction.commit();
    }

    public static void startUserList(Activity activity, UserInfo userInfo, String viewType) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_USER_LIST);
        intent.putExtra("mUserInfo", userInfo);
        intent.putExtra("viewType", viewType);
        activity.startActivity(intent);
    }

    /**
     * Puts no extras, matching the ACTION_PERFECT_INFO branch, which builds UserInfoFragment
     * without arguments.
     */
    public static void startPerfectInfo(Activity activity) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_PERFECT_INFO);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other helpers, this starts through the given fragment, so the result and
     * requestCode come back to that fragment's onActivityResult. context is used only to build the
     * Intent, and no extras are put because the ACTION_SELECT_LOCATION branch reads none.
     */
    public static void startSelectLocation(Context context, Fragment fragment, int requestCode) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.setAction(ACTION_SELECT_LOCATION);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startSendVideo(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_SEND_VIDEO);
        intent.putExtra("videoPath", videoPath);
        activity.startActivity(intent);
    }

    public static void startModifyPhone(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_MODIFY_PHONE_NUMBER);
        intent.putExtra("mUserInfo", userInfo);
        activity.startActivity(intent);
    }

    public static void startReport(Activity activity, String type, String objID) {
        Intent i = new Intent(activity, CommActivity.class);
        i.setAction(ACTION_REPORT);
        i.putExtra("type", type);
        i.putExtra("objID", objID);
        activity.startActivity(i);
    }


    public static void startModifyDetail(Activity activity, UserInfo userInfo, String mType) {
        Intent i = new Intent(activity, CommActivity.class);
        i.setAction(ACTION_MODIFY_DETAIL);
        i.putExtra("mUserInfo", userInfo);
        i.putExtra("mType", mType);
        activity.startActivity(i);
    }

    /**
     * shareContent is the only extra, and the ACTION_CHAT_FRIEND_LIST branch reads it.
     */
    public static void startChatFriendList(Activity activity, String shareContent) {
        Intent intent = new Intent(activity, CommActivity.class);
        intent.setAction(ACTION_CHAT_FRIEND_LIST);
        intent.putExtra("shareContent", shareContent);
        activity.startActivity(intent);
    }
}
