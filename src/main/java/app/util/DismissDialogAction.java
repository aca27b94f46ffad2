/*
 * Dismisses the dialog of the DialogLoadingTransformer it was built with; that transformer's
 * doOnTerminate runs it after completion or error.
 */
package app.util;

import io.reactivex.functions.Action;

public class DismissDialogAction implements Action {

    public final DialogLoadingTransformer host;

    public DismissDialogAction(DialogLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void run() throws Exception {
        host.dialog.dismiss();
    }

}
