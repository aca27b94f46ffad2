package app.util;

import ff.C_2;
import ff.H_2;
import ff.I_2;
import jf.f_2;

public final class LifecycleTransformer implements I_2 {

    public final Ce.e_2 provider;

    public LifecycleTransformer(Ce.e_2 provider) {
        this.provider = provider;
    }

    @Override
    public H_2 a(@f_2 C_2 upstream) {
        // Same scheduling as IoMainTransformer, with the stream then tied to provider through
        // LifecycleBinder.
        return upstream.subscribeOn(Jf.b_2.b())
                .observeOn(if_.b_2.a())
                .compose(LifecycleBinder.bindLifecycle(provider));
    }

}
