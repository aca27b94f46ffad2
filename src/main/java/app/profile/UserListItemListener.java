/*
 * Handles row actions of the user list. Tapping a profile opens that user's detail page. The
 * follow and unfollow buttons send relation requests through UserListFragment, and the reply
 * updates the tapped row.
 */
package app.profile;

import app.ui.adapter.UserActionAdapter;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.ui.activity.UserDetailActivity;

/**
 * Callback for UserActionAdapter Actions
 */
public class UserListItemListener implements UserActionAdapter.UserItemCallback {
    public final UserListFragment fragment;

    public UserListItemListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfileClick(UserInfo userInfo) {
        UserDetailActivity.launchFromActivity(fragment.activity,userInfo);
    }

    @Override
    public void onUnfollowClick(UserInfo userInfo) {
        // The tapped UserInfo is passed on, so the reply updates this row's object.
        UserListFragment.updateRelation(fragment,userInfo,"unfollow");
    }

    @Override
    public void onFollowClick(UserInfo userInfo) {
        UserListFragment.updateRelation(fragment,userInfo,"follow");
    }
}
