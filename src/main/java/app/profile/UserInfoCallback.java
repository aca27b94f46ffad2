/*
 * Stores a freshly fetched user in UserDetailFragment and rebinds its header with that user. When
 * the page was opened from IM, the first success also creates the header, because
 * onActivityCreated skipped it. Failures are ignored, so the old data stays on screen.
 */
package app.profile;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;

public class UserInfoCallback extends ApiSubscriber<UserInfoDTO> {
    public final UserDetailFragment userDetailFragment;

    public UserInfoCallback(UserDetailFragment userDetailFragment, ApiView view, boolean showProgress) {
        super(view,showProgress);
        this.userDetailFragment = userDetailFragment;
    }

    @Override
    public void onSuccess(ApiResponse<UserInfoDTO> t) {
        UserInfo userInfo = t.getData().getInfo();
        //update userinfo
        UserDetailFragment.setUserInfo(userDetailFragment, userInfo);

        // the header is created only once, later refreshes just rebind it
        if (UserDetailFragment.isFromIm(userDetailFragment) && UserDetailFragment.getHeaderView(userDetailFragment) == null) {
            UserDetailFragment.addHeaderView(userDetailFragment);
        }
        // Outside the IM case, the header already exists from onActivityCreated.
        UserDetailFragment.getHeaderView(userDetailFragment).bind(UserDetailFragment.getUserInfo(userDetailFragment), "TYPE_OTHER");
    }

    @Override
    public void onFailure(String message, boolean show) {
    }
}
