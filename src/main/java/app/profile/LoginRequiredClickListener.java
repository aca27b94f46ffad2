/*
 * On click, opens the user detail action menu only when LoginGuard.guardLogin returns false for
 * the fragment's activity; a true result ends the click there.
 */
package app.profile;

import android.view.View;

import app.common.LoginGuard;

public class LoginRequiredClickListener implements View.OnClickListener {

    public final UserDetailFragment fragment;

    public LoginRequiredClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (LoginGuard.guardLogin(fragment.activity)) {
            return;
        }

        UserDetailFragment.openActionMenu(fragment);
    }

}
