/*
 * Clears the cache when the confirm dialog is accepted, then updates the size label, closes the
 * dialog and shows a toast.
 */
package app.profile;

import app.dialog.ConfirmDialog;
import app.toast.ToastHelper;
import app.util.CacheManager;

public class ClearCacheListener implements ConfirmDialog.ConfirmListener {
	public final UserProfileFragment fragment;
	public final ConfirmDialog dialog;

	public ClearCacheListener(UserProfileFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// The fragment's CacheManager is created here if none exists yet, so clearCache is never
		// called on null.
		if (UserProfileFragment.getCacheManager(fragment) == null) {
			UserProfileFragment.setCacheManager(fragment, new CacheManager());
		}
		UserProfileFragment.getCacheManager(fragment).clearCache();
		// The label is set to 0MB directly and is not re-measured.
		UserProfileFragment.getCacheSizeView(fragment).setText("0MB");
		dialog.dismiss();
		ToastHelper.show("清理缓存完成!");
	}
}
