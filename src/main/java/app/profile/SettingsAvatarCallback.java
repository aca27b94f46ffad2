/*
 * Handles avatar upload events on the settings screen. onStart shows a progress message, and
 * onError hides it and shows a failure toast. On success it writes the URL into the fragment's
 * UserInfo, posts a UserInfoEvent carrying that object on the default EventBus, and asks the
 * fragment to refresh.
 */
package app.profile;

import app.toast.ToastHelper;
import app.upload.AvatarUploader;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;
import org.greenrobot.eventbus.EventBus;

public class SettingsAvatarCallback implements AvatarUploader.UploadCallback {
	public final UserProfileFragment fragment;

	public SettingsAvatarCallback(UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String url) {
		fragment.dismissProgress();
		UserProfileFragment.getUserInfo(fragment).setAvatar_url(url);
		EventBus.getDefault().post(new UserInfoEvent(UserProfileFragment.getUserInfo(fragment)));
		UserProfileFragment.onRefreshRequested(fragment);
	}

	@Override
	public void onError() {
		fragment.dismissProgress();
		ToastHelper.show("头像上传失败!");
	}

	@Override
	public void onStart() {
		fragment.showProgressWithMessage("上传头像中...");
	}
}
