package app.util;

import ff.C_2;
import ff.H_2;
import ff.I_2;
import jf.f_2;

public final class IoMainTransformer implements I_2 {

    @Override
    public H_2 a(@f_2 C_2 upstream) {
        // Subscribes on Jf.b_2.b() and observes on if_.b_2.a(). Holds no state, so one instance
        // can be shared.
        return upstream.subscribeOn(Jf.b_2.b())
                .observeOn(if_.b_2.a());
    }

}
