/*
 * Gives LoadSir the timeout page by returning the loadsir_timeout layout id.
 */
package callback;

import biz.fenrorel.xiaozhu.R;

import com.kingja.loadsir.callback.Callback;

/**
 * 超时页
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_timeout;
    }
}
