/*
 * Finishes the nickname save chain. On success it shows a toast and stores the returned user info
 * through UserManager. It then finishes the activity only when LoginGuard no longer reports the
 * profile as incomplete. On failure it only shows the message.
 */
package app.profile;

import app.common.LoginGuard;
import app.common.UserManager;
import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;

public class UserInfoSaveCallback extends ApiSubscriber<UserInfoDTO> {
	public final UserInfoFragment fragment;

	public UserInfoSaveCallback(UserInfoFragment fragment, ApiView view, boolean hasProgress, String message) {
		super(view, hasProgress, message);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(String message, boolean singleBusiness) {
		ToastHelper.show(message);
	}

	@Override
	public void onSuccess(ApiResponse<UserInfoDTO> response) {
		ToastHelper.show("设置成功");
		UserManager.saveUser(response.getData().getInfo());
		// While the profile is still incomplete the screen stays open.
		if (!LoginGuard.isProfileIncomplete()) {
			fragment.activity.finish();
		}
	}
}
