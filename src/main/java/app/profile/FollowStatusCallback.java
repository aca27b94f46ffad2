/*
 * Applies a follow or unfollow reply to one row of UserListFragment. The status is written into
 * the UserInfo captured when the request was sent. The whole adapter is then told to redraw,
 * because no row position is kept. A failure only shows the message.
 */
package app.profile;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.FollowDTO;
import biz.fenrorel.xiaozhu.dto.UserInfo;

public class FollowStatusCallback extends ApiSubscriber<FollowDTO> {
    public final UserListFragment userListFragment;
    public final UserInfo userInfo;

    public FollowStatusCallback(UserListFragment userListFragment, ApiView view, boolean showProgress, UserInfo userInfo) {
        super(view,showProgress);
        this.userListFragment = userListFragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(ApiResponse<FollowDTO> t) {
        userInfo.setRelation_follow_status(t.getData().getRelation_follow_status());
        UserListFragment.getAdapter(userListFragment).notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message, boolean show) {
        ToastHelper.show(message);
    }
}
