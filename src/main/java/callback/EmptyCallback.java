/*
 * Gives LoadSir the empty-data page by returning the loadsir_empty layout id.
 */
package callback;

import biz.fenrorel.xiaozhu.R;

import com.kingja.loadsir.callback.Callback;

/**
 * 空数据页
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_empty;
    }
}
