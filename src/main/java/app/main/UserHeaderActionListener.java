package app.main;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.view.UserHeaderView;

/**
 * Following and fans taps open the user list with a type key, and likes open the video grid. The
 * follow, followed and message buttons do nothing.
 */
public class UserHeaderActionListener implements UserHeaderView.HeaderClickListener {
    public final UserProfileFragment fragment;

    public UserHeaderActionListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(UserInfo bean) {

    }

    @Override
    public void onFollowingClick(UserInfo bean) {
        CommActivity.startUserList(fragment.activity, bean, "TYPE_FOLLOW");
    }

    @Override
    public void onFansClick(UserInfo bean) {
        CommActivity.startUserList(fragment.activity, bean, "TYPE_FANS");
    }

    @Override
    public void onLikeClick(UserInfo bean) {
        CommActivity.startTikTokGrid(fragment.activity, bean);
    }

    @Override
    public void onMessageClick(UserInfo bean) {

    }

    @Override
    public void onFollowedClick(UserInfo bean) {

    }
}
