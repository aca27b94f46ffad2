package app.profile;

import app.account.AccountManager;
import app.dialog.ConfirmDialog;
import app.navigation.ActivityNavigator;
import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.ui.activity.MainActivity;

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
