/*
 * Static coroutine helpers: the suspension marker comes from kotlin.coroutines.intrinsics, and
 * suspendCoroutineUninterceptedOrReturn has no body that runs.
 */
package bg;

import kotlin.NotImplementedError;
import kotlin.SinceKotlin;
import kotlin.coroutines.Continuation;
import kotlin.internal.InlineOnly;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class Intrinsics {
    /**
     * Callers compare a result with this object by identity to tell suspension from a value.
     */
    @NotNull
    public static final Object getCOROUTINE_SUSPENDED() {
        // Tells a caller the coroutine suspended rather than produced a value.
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @SinceKotlin(version = "1.3")
    @InlineOnly
    public static final <T> Object suspendCoroutineUninterceptedOrReturn(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        // Always throws; this body is never meant to run.
        throw new NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic");
    }

    /**
     * Has an empty body and has no effect when called.
     */
    @SinceKotlin(version = "1.3")
    public static void COROUTINE_SUSPENDED$annotations() {
    }
}
