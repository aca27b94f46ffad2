/*
 * Watches the nickname field of UserInfoFragment and enforces the limit after every edit. The
 * limit and the counter view are read from the fragment each time.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the nickname within maxNickLength characters and shows "typed/limit" in the info text.
 */
public class NickTextWatcher implements TextWatcher {

    public final UserInfoFragment fragment;

    public NickTextWatcher(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int max = UserInfoFragment.getMaxNickLength(fragment);
        // Cutting the text calls this watcher again, which then shows the cut length.
        if (s.length() > max) {
            // For example, with a limit of 10, a paste that makes 13 characters deletes the last
            // 3, and the repeated call then shows 10/10.
            s.delete(max, s.length());
            return;
        }
        UserInfoFragment.getInfoView(fragment).setText(s.length() + "/" + max);
    }
}
