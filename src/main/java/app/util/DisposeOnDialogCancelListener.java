/*
 * Holds the Disposable handed to ShowDialogConsumer at subscribe time, so cancelling the loading
 * dialog disposes that subscription and stops the upstream work and its delivery.
 */
package app.util;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

public class DisposeOnDialogCancelListener implements DialogInterface.OnCancelListener {

    public final ShowDialogConsumer parent;

    public final Disposable disposable;

    public DisposeOnDialogCancelListener(ShowDialogConsumer parent, Disposable disposable) {
        this.parent = parent;
        this.disposable = disposable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        disposable.dispose();
    }
}
