package app.util;

import jf.f_2;
import kf.c_2;
import nf.g_2;

/**
 * 显示加载框
 */
public class ShowProgressConsumer implements g_2<c_2> {

    public final ProgressLoadingTransformer host;

    public ShowProgressConsumer(ProgressLoadingTransformer host) {
        this.host = host;
    }

    @Override
    public void accept(@f_2 c_2 disposable) throws Exception {
        // The listener is set before show(), so an immediate cancel already disposes this
        // subscription. Each subscription replaces the previous listener.
        host.dialog.setOnCancelListener(new DisposeOnProgressCancelListener(this, disposable));
        host.dialog.show();
    }

}
