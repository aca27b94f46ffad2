/*
 * Gives LoadSir the failure page by returning the loadsir_error layout id.
 */
package callback;

import biz.fenrorel.xiaozhu.R;

import com.kingja.loadsir.callback.Callback;

/**
 * 加载失败页
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_error;
    }
}
