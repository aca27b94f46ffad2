/*
 * Keeps an EditProfileFragment's counter label in step with its edit box by rewriting the label
 * after every change.
 */
package app.userinfo.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows "typed/limit" under the edit box; the length filter keeps the text within the limit.
 */
public class CounterTextWatcher implements TextWatcher {

    public final EditProfileFragment fragment;

    public CounterTextWatcher(EditProfileFragment fragment) {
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
        // Counts UTF-16 chars. With a limit of 30 and 12 characters typed, the label reads
        // "12/30".
        fragment.getCountView().setText(s.length() + "/" + fragment.getMaxLength());
    }
}
