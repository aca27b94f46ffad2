/*
 * Routes clicks on the settings rows by view id. The avatar row opens the image picker. The cache,
 * logout, sex, address and birthday rows call the matching UserProfileFragment handler. The
 * remaining rows open CommActivity screens, most of them with the current UserInfo.
 */
package app.profile;

import android.view.View;

import app.common.PictureSelectorHelper;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import com.yanzhenjie.permission.AndPermission;

public class SettingsClickListener implements View.OnClickListener {
	public final UserProfileFragment fragment;

	public SettingsClickListener(UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An id with no matching case falls through the switch and does nothing.
		switch (v.getId()) {
			case R.id.avatar_layout:
				PictureSelectorHelper.openImagePicker(fragment);
				break;
			case R.id.refresh:
				// Opens the app's permission settings page through AndPermission, using request
				// code 0.
				AndPermission.with(fragment.activity).runtime().setting().start(0);
				break;
			case R.id.clear_cache:
				UserProfileFragment.onClearCacheRequested(fragment);
				break;
			case R.id.logout:
				UserProfileFragment.onLogoutRequested(fragment);
				break;
			case R.id.sex_layout:
				UserProfileFragment.onSexPickerRequested(fragment);
				break;
			case R.id.address_layout:
				UserProfileFragment.onAddressPickerRequested(fragment);
				break;
			case R.id.birthday_layout:
				UserProfileFragment.onBirthdayPickerRequested(fragment);
				break;
			case R.id.nick_layout:
				// The nick, short, desc and passwd rows all use startModifyDetail and differ only
				// in the key string.
				CommActivity.startModifyDetail(fragment.activity, UserProfileFragment.getUserInfo(fragment), "nick");
				break;
			case R.id.short_id_layout:
				CommActivity.startModifyDetail(fragment.activity, UserProfileFragment.getUserInfo(fragment), "short");
				break;
			case R.id.agreement_layout:
				CommActivity.startReport(fragment.activity, "intro", "");
				break;
			case R.id.desc_layout:
				CommActivity.startModifyDetail(fragment.activity, UserProfileFragment.getUserInfo(fragment), "desc");
				break;
			case R.id.password_layout:
				CommActivity.startModifyDetail(fragment.activity, UserProfileFragment.getUserInfo(fragment), "passwd");
				break;
			case R.id.mobile_layout:
				CommActivity.startModifyPhone(fragment.activity, UserProfileFragment.getUserInfo(fragment));
				break;
		}
	}
}
