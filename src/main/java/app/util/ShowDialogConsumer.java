package app.util;

import jf.f_2;
import kf.c_2;
import nf.g_2;

public class ShowDialogConsumer implements g_2<c_2> {

    public final DialogLoadingTransformer host;

    public ShowDialogConsumer(DialogLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void accept(@f_2 c_2 disposable) throws Exception {
        // The listener is set before show(), so an immediate cancel already disposes this
        // subscription. Each subscription replaces the previous listener.
        host.dialog.setOnCancelListener(new DisposeOnDialogCancelListener(this, disposable));
        host.dialog.show();
    }

}
