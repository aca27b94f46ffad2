/*
 * Puts a cancel listener wrapping the subscription's Disposable on the ProgressLoadingTransformer
 * host's dialog, then shows it; setting the listener first means a cancel right after showing
 * disposes that subscription.
 */
package app.util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 显示加载框
 */
public class ShowProgressConsumer implements Consumer<Disposable> {

    public final ProgressLoadingTransformer host;

    public ShowProgressConsumer(ProgressLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void accept(@NonNull Disposable disposable) throws Exception {
        host.dialog.setOnCancelListener(new DisposeOnProgressCancelListener(this, disposable));
        host.dialog.show();
    }

}
