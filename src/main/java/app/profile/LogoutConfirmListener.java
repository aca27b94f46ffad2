package app.profile;

import app.account.AccountManager;
import app.dialog.ConfirmDialog;
import biz.fenrorel.xiaozhu.ApplicationMaster;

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
