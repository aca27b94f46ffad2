/*
 * Routes a click on the title bar's save text to EditProfileFragment.doSave, which runs the
 * private save.
 */
package app.userinfo.edit;

import android.view.View;

public class SaveClickListener implements View.OnClickListener {

    public final EditProfileFragment fragment;

    public SaveClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EditProfileFragment.doSave(fragment);
    }
}
