/*
 * When a subscription starts, puts a cancel listener holding its Disposable on the host dialog and
 * then shows it, so cancelling the dialog disposes that subscription.
 */
package app.util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ShowDialogConsumer implements Consumer<Disposable> {

    public final DialogLoadingTransformer host;

    public ShowDialogConsumer(DialogLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void accept(@NonNull Disposable disposable) throws Exception {
        host.dialog.setOnCancelListener(new DisposeOnDialogCancelListener(this, disposable));
        host.dialog.show();
    }

}
