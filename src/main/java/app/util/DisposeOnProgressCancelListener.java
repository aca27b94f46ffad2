package app.util;

import android.content.DialogInterface;

import kf.c_2;

public class DisposeOnProgressCancelListener implements DialogInterface.OnCancelListener {

    public final ShowProgressConsumer parent;

    public final c_2 disposable;

    public DisposeOnProgressCancelListener(ShowProgressConsumer parent, c_2 disposable) {
        this.parent = parent;
        this.disposable = disposable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the progress dialog disposes the subscription it was shown for, stopping that
        // work.
        disposable.dispose();
    }
}
