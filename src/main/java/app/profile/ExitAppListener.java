package app.profile;

import app.account.AccountManager;
import app.dialog.ConfirmDialog;
import biz.fenrorel.xiaozhu.ApplicationMaster;

/**
 * Full logout: the account is cleared first, then logout runs (it opens MainActivity).
 */
public class ExitAppListener implements ConfirmDialog.ConfirmListener {

	public final UserProfileFragment fragment;

	public ExitAppListener(UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		AccountManager.getInstance().clear();
		ApplicationMaster.getInstance().logout(fragment.activity);
	}
}
