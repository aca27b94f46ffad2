package app.profile;

import app.account.AccountManager;
import app.dialog.ConfirmDialog;
import app.navigation.ActivityNavigator;
import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

public class LogoutConfirmListener implements ConfirmDialog.ConfirmListener {
	public final UserInfoFragment fragment;

	public LogoutConfirmListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		// The account is cleared before MainActivity opens, so it opens logged out.
		AccountManager.getInstance().clear();
		// logout also logs the IM out and unbinds push, then opens MainActivity.
		ApplicationMaster.getInstance().logout(fragment.activity);
	}
}
