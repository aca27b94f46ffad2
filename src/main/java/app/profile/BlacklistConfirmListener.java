/*
 * Bridges a ConfirmDialog to UserDetailFragment, so the blacklist action runs only when the user
 * confirms.
 */
package app.profile;

import app.dialog.ConfirmDialog;

/**
 * Confirming runs UserDetailFragment.onBlacklistConfirmed and then closes the dialog.
 */
public class BlacklistConfirmListener implements ConfirmDialog.ConfirmListener {

    public final UserDetailFragment fragment;
    public final ConfirmDialog dialog;

    public BlacklistConfirmListener(UserDetailFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        UserDetailFragment.onBlacklistConfirmed(fragment);
        // Dismissed after the handler returns, so the dialog stays on screen while
        // onBlacklistConfirmed runs.
        dialog.dismiss();
    }

}
