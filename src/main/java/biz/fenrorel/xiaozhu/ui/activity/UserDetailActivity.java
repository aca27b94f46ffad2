/*
 * Shows a user's profile by placing a UserDetailFragment built from the intent's UserInfo. Callers
 * can launch it from an Activity, or from a plain Context with NEW_TASK and the isFromIM flag set.
 * Both onCreate and onNewIntent run the same fragment step, and back sends the user to the main
 * screen.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import app.profile.UserDetailFragment;

import app.common.ActivityRedirector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import androidx.fragment.app.FragmentTransaction;

public class UserDetailActivity extends BaseActivity {

    public static final String TAG = "UserDetailActivity";
    public static final String ACTION_USER_DETAIL_FRAGMENT = "UserDetailActivityUserDetailFragment";
    public String currentAction;

    @Override
    public void onBackPressed() {
        // Back is redirected to the main screen instead of simply closing this one.
        ActivityRedirector.redirectToMain(this);
    }

    public static void launchFromActivity(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.setAction(ACTION_USER_DETAIL_FRAGMENT);
        intent.putExtra("userInfo", userInfo);
        activity.startActivity(intent);
    }

    /**
     * Sets isFromIM to true, which the fragment receives; launchFromActivity leaves it out, so it
     * reads as false.
     */
    public static void launchFromContext(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_USER_DETAIL_FRAGMENT);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("isFromIM", true);
        Log.e("MyMessageReceiver", "userId");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData comes from BaseActivity and runs before the layout exists.
        initData();
        setContentView(R.layout.xiaozhu_activity_user_detail);
        showUserDetailFragment(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showUserDetailFragment(intent);
    }


    private void showUserDetailFragment(Intent intent) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentAction = intent.getAction();
        Fragment fragment = null;
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), ACTION_USER_DETAIL_FRAGMENT)) {
                UserInfo userInfo = intent.getParcelableExtra("userInfo");
                boolean isFromIM = intent.getBooleanExtra("isFromIM", false);
                fragment = UserDetailFragment.newInstance(userInfo, isFromIM);
            }
        }
        // The add happens whatever the action; only ACTION_USER_DETAIL_FRAGMENT intents produce a
        // UserDetailFragment here.
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.commit();
    }
}
