package bg;

import Qf.Q_2;

import ig.l_2;

import kotlin.NotImplementedError;

public class j_2 extends i_2 {
    @Eg.d_2
    public static final Object b() {
        // Tells a caller the coroutine suspended rather than produced a value.
        return a_2.COROUTINE_SUSPENDED;
    }

    @Q_2(version = "1.3")
    @eg.f_2
    public static final <T> Object c(l_2<? super Xf.f_2<? super T>, ? extends Object> block, Xf.f_2<? super T> completion) {
        // Always throws; this body is never meant to run.
        throw new NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic");
    }

    @Q_2(version = "1.3")
    public static void a() {
    }
}
