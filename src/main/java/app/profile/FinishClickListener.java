/*
 * Finishes the activity held by the given ContentListFragment whenever the listened view is
 * clicked, whatever view it is.
 */
package app.profile;

import android.view.View;

/**
 * Closes the host activity on click
 */
public class FinishClickListener implements View.OnClickListener {

    public final ContentListFragment fragment;

    public FinishClickListener(ContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.finish();
    }
}
