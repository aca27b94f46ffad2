/*
 * Receives the result of a single-field profile save on the settings screen. The field string
 * picks which UserInfo property is updated. For any field it then asks the fragment to refresh,
 * posts a UserInfoEvent and shows a success toast. A failure only shows its message as a toast.
 */
package app.profile;

import android.text.TextUtils;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;
import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;
import org.greenrobot.eventbus.EventBus;

public class SettingsSaveCallback extends ApiSubscriber<SaveUserInfoDTO> {
	public final UserProfileFragment fragment;
	public final String field;
	public final String value;

	public SettingsSaveCallback(UserProfileFragment fragment, ApiView view, boolean hasProgress,
		String message, String field, String value) {
		super(view, hasProgress, message);
		this.fragment = fragment;
		this.field = field;
		this.value = value;
	}

	@Override
	public void onFailure(String message, boolean singleBusiness) {
		ToastHelper.show(message);
	}

	@Override
	public void onSuccess(ApiResponse<SaveUserInfoDTO> response) {
		if (TextUtils.equals(field, "address")) {
			// The address comes from the server's response data, not from value.
			UserProfileFragment.getUserInfo(fragment).setAddress(response.getData().getAddress());
		} else if (TextUtils.equals(field, "birthday")) {
			// Birthday and sex store the value string the caller passed in.
			UserProfileFragment.getUserInfo(fragment).setBirthday(value);
		} else if (TextUtils.equals(field, "sex")) {
			UserProfileFragment.getUserInfo(fragment).setSex(value);
		}
		// Any other field changes no property but still refreshes and broadcasts.
		UserProfileFragment.onRefreshRequested(fragment);
		EventBus.getDefault().post(new UserInfoEvent(UserProfileFragment.getUserInfo(fragment)));
		ToastHelper.show("修改成功");
	}
}
