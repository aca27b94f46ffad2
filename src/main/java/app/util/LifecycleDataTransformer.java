package app.util;

import ff.C_2;
import ff.H_2;
import ff.I_2;
import jf.f_2;

public final class LifecycleDataTransformer implements I_2 {

    public final Ce.e_2 provider;

    public final De.a_2 option;

    public LifecycleDataTransformer(Ce.e_2 provider, De.a_2 option) {
        this.provider = provider;
        this.option = option;
    }

    @Override
    public H_2 a(@f_2 C_2 upstream) {
        // Differs from LifecycleTransformer only by passing option to the
        // LifecycleBinder.bindLifecycle overload that takes a De.a_2.
        return upstream.subscribeOn(Jf.b_2.b())
                .observeOn(if_.b_2.a())
                .compose(LifecycleBinder.bindLifecycle(provider, option));
    }

}
