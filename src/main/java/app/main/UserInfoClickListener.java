/*
 * Opens the user center for the profile shown in the fragment. A tap is ignored while the fragment
 * holds no user info, whether from local storage or the network.
 */
package app.main;

import android.view.View;

import biz.fenrorel.xiaozhu.ui.activity.CommActivity;

public class UserInfoClickListener implements View.OnClickListener {
    public final UserProfileFragment fragment;

    public UserInfoClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserProfileFragment.getUserInfo(fragment) == null) {
            return;
        }

        CommActivity.startUserCenter(fragment.activity, UserProfileFragment.getUserInfo(fragment));
    }
}
