package app.profile;

import android.view.View;

/**
 * Closes the host activity on click
 */
public class FinishClickListener implements View.OnClickListener {

    public final ContentListFragment completer;

    public FinishClickListener(ContentListFragment completer) {
        this.completer = completer;
    }

    @Override
    public void onClick(View view) {
        // Closes the whole host activity of the ContentListFragment, not just the fragment.
        completer.activity.finish();
    }
}
