package app.profile;

import android.view.View;

/**
 * Back-button handler: it opens the logout confirmation, as the back key does.
 */
public class LogoutClickListener implements View.OnClickListener {
	public final UserInfoFragment fragment;

	public LogoutClickListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onBackPressed();
	}
}
