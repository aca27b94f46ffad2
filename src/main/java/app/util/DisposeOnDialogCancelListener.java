package app.util;

import android.content.DialogInterface;

import kf.c_2;

public class DisposeOnDialogCancelListener implements DialogInterface.OnCancelListener {

    public final ShowDialogConsumer parent;

    public final c_2 disposable;

    public DisposeOnDialogCancelListener(ShowDialogConsumer parent, c_2 disposable) {
        this.parent = parent;
        this.disposable = disposable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog disposes the subscription it was shown for, stopping that work.
        disposable.dispose();
    }
}
