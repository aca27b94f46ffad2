/*
 * Handles the reply to a follow or unfollow request sent from UserDetailFragment. On success it
 * copies the returned follow status into the fragment's current UserInfo and rebinds the header.
 * On failure it shows the server message as a toast.
 */
package app.profile;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.FollowDTO;

public class FollowCallback extends ApiSubscriber<FollowDTO> {
    public final UserDetailFragment userDetailFragment;

    public FollowCallback(UserDetailFragment userDetailFragment, ApiView view, boolean showProgress) {
        super(view,showProgress);
        this.userDetailFragment = userDetailFragment;
    }

    @Override
    public void onSuccess(ApiResponse<FollowDTO> t) {
        UserDetailFragment.getUserInfo(userDetailFragment).setRelation_follow_status(t.getData().getRelation_follow_status());
        // Reads userInfo back through the accessor, so the header shows the status just written;
        // the header must already exist or this call throws.
        UserDetailFragment.getHeaderView(userDetailFragment).bind(UserDetailFragment.getUserInfo(userDetailFragment), "TYPE_OTHER");
    }

    @Override
    public void onFailure(String message, boolean show) {
        ToastHelper.show(message);
    }
}
