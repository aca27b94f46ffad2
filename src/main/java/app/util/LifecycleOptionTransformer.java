package app.util;

import ff.C_2;
import ff.H_2;
import ff.I_2;
import jf.f_2;

public final class LifecycleOptionTransformer implements I_2 {

    public final Ce.e_2 provider;

    public final De.c_2 option;

    public LifecycleOptionTransformer(Ce.e_2 provider, De.c_2 option) {
        this.provider = provider;
        this.option = option;
    }

    @Override
    public H_2 a(@f_2 C_2 upstream) {
        // Differs from LifecycleTransformer only by passing option to the
        // LifecycleBinder.bindLifecycle overload that takes a De.c_2.
        return upstream.subscribeOn(Jf.b_2.b())
                .observeOn(if_.b_2.a())
                .compose(LifecycleBinder.bindLifecycle(provider, option));
    }

}
