/*
 * Click handler that sends the user from UserDetailFragment to the main screen through
 * ActivityRedirector, using the fragment's activity as it is at click time.
 */
package app.profile;

import android.view.View;

import app.common.ActivityRedirector;

/**
 * Back button of UserDetailFragment
 */
public class BackToMainClickListener implements View.OnClickListener {
    public final UserDetailFragment fragment;

    public BackToMainClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The left title button always goes back to the main screen, whatever view was tapped.
     */
    @Override
    public void onClick(View v) {
        ActivityRedirector.redirectToMain(fragment.activity);
    }
}
