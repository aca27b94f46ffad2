/*
 * Reacts to avatar upload progress on the profile-setup screen. onStart shows a progress message,
 * and onError hides it and shows a failure toast. onSuccess hides it, writes the returned URL into
 * the fragment's UserInfo, saves that user through UserManager, then reloads the avatar view from
 * it with default_avatar as the placeholder.
 */
package app.profile;

import app.common.UserManager;
import app.image.ImageLoader;
import app.toast.ToastHelper;
import app.upload.AvatarUploader;
import biz.fenrorel.xiaozhu.R;

public class AvatarUploadCallback implements AvatarUploader.UploadCallback {
	public final UserInfoFragment fragment;

	public AvatarUploadCallback(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String url) {
		fragment.dismissProgress();
		UserInfoFragment.getUserInfo(fragment).setAvatar_url(url);
		UserManager.saveUser(UserInfoFragment.getUserInfo(fragment));
		ImageLoader.load(UserInfoFragment.getAvatarView(fragment), UserInfoFragment.getUserInfo(fragment).getAvatar_url(), R.drawable.default_avatar);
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
