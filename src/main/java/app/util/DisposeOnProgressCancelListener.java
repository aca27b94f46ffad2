/*
 * Holds the Disposable handed to ShowProgressConsumer at subscribe time, so cancelling the
 * progress dialog disposes that subscription and stops further upstream work and delivery.
 */
package app.util;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

public class DisposeOnProgressCancelListener implements DialogInterface.OnCancelListener {

    public final ShowProgressConsumer parent;

    public final Disposable disposable;

    public DisposeOnProgressCancelListener(ShowProgressConsumer parent, Disposable disposable) {
        this.parent = parent;
        this.disposable = disposable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        disposable.dispose();
    }
}
