/*
 * Gives LoadSir the loading page by returning the loadsir_loading layout id.
 */
package callback;

import biz.fenrorel.xiaozhu.R;

import com.kingja.loadsir.callback.Callback;

/**
 * 加载中页(默认)
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_loading;
    }
}
