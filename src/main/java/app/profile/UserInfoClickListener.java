/*
 * Handles the two buttons on the profile-setup screen: one opens the image picker, and the other
 * validates the nickname and saves it.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;

import app.common.PictureSelectorHelper;
import app.toast.ToastHelper;
import biz.fenrorel.xiaozhu.R;

import java.util.HashMap;
import java.util.Map;

public class UserInfoClickListener implements View.OnClickListener {
	public final UserInfoFragment fragment;

	public UserInfoClickListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.action_btn:
				// The avatar check runs first, so when both are missing only the avatar toast
				// appears.
				if (TextUtils.isEmpty(UserInfoFragment.getUserInfo(fragment).getAvatar_url())) {
					ToastHelper.show("请先上传头像!");
					return;
				}
				Map<String, String> params = new HashMap<>();
				String nick = UserInfoFragment.getNickEdit(fragment).getText().toString();
				// isEmpty only rejects a zero-length string, so a nickname of spaces passes.
				if (TextUtils.isEmpty(nick)) {
					ToastHelper.show("请输入昵称!");
					return;
				}
				params.put("oper", "nick");
				params.put("nick", nick);
				UserInfoFragment.saveUserInfo(fragment, params);
				break;
			case R.id.choose_photo:
				// UserInfoFragment.onActivityResult handles a CHOOSE_REQUEST result and uploads
				// the first picked image.
				PictureSelectorHelper.openImagePicker(fragment);
				break;
		}
	}
}
