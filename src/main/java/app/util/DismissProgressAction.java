package app.util;

import nf.a_2;

public class DismissProgressAction implements a_2 {

    public final ProgressLoadingTransformer host;

    public DismissProgressAction(ProgressLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void run() throws Exception {
        // Dismisses the dialog shared through host once the stream terminates.
        host.dialog.dismiss();
    }

}
