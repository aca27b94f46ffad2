/*
 * Receives the current user's profile from the API. On success it stores the info in the fragment
 * and in UserManager's local copy, redraws the header, and then starts the first video fetch,
 * which needs the user id. On failure only the refresh spinner stops.
 */
package app.main;

import app.common.UserManager;

import biz.fenrorel.xiaozhu.dto.UserInfoDTO;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

public class UserInfoCallback extends ApiSubscriber<UserInfoDTO> {
    public final UserProfileFragment fragment;

    public UserInfoCallback(UserProfileFragment fragment, ApiView view, boolean showRefresh) {
        super(view, showRefresh);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse<UserInfoDTO> dto) {
        UserProfileFragment.setUserInfo(fragment, dto.getData().getInfo());
        // 刷新用户本地资料
        UserManager.saveUserInfo(UserProfileFragment.getUserInfo(fragment));

        UserProfileFragment.updateHeader(fragment);
        // This call has to follow setUserInfo, because the video request reads the stored user's
        // id.
        UserProfileFragment.reloadVideos(fragment);
    }

    @Override
    public void onFailure(String msg, boolean ret) {
        // The videos wait for the user info, so the refresh ends here.
        UserProfileFragment.getRecyclerView(fragment).refreshComplete();
    }
}
