package app.util;

import nf.a_2;

public class DismissDialogAction implements a_2 {

    public final DialogLoadingTransformer host;

    public DismissDialogAction(DialogLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void run() throws Exception {
        // Dismisses the dialog shared through host once the stream terminates.
        host.dialog.dismiss();
    }

}
