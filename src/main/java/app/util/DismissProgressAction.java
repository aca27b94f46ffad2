/*
 * When run, dismisses the dialog held by its ProgressLoadingTransformer host, reading the host's
 * dialog field at call time.
 */
package app.util;

import io.reactivex.functions.Action;

public class DismissProgressAction implements Action {

    public final ProgressLoadingTransformer host;

    public DismissProgressAction(ProgressLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void run() throws Exception {
        host.dialog.dismiss();
    }

}
