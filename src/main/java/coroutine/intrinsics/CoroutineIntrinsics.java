/*
 * Java-side declarations of three Kotlin experimental-coroutine intrinsics, each a static generic
 * method taking a Continuation and marked @InlineOnly. suspendCoroutineOrReturn hands a normalized
 * continuation to the caller's block and returns whatever the block produces.
 */
package coroutine.intrinsics;

import kotlin.NotImplementedError;
import kotlin.SinceKotlin;
import kotlin.coroutines.experimental.Continuation;
import kotlin.internal.InlineOnly;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.InlineMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Only suspendCoroutineOrReturn has a working body here. The other two methods always throw when called
 * directly.
 */
public class CoroutineIntrinsics {
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final <T> Object suspendCoroutineOrReturn(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        // Markers 0 and 1 bracket the block invocation as the inlined region.
        InlineMarker.mark(0);
        // The block gets the continuation normalized to its coroutine's facade.
        Object result = block.invoke(kotlin.coroutines.experimental.jvm.internal.CoroutineIntrinsics.normalizeContinuation(continuation));
        InlineMarker.mark(1);
        // The result is passed through unchanged. Under the experimental coroutine contract it is
        // either the final value or the COROUTINE_SUSPENDED marker, in which case the continuation
        // is resumed later.
        return result;
    }

    @SinceKotlin(version = "1.2")
    @InlineOnly
    public static final <T> Continuation<T> intercepted(@NotNull Continuation<? super T> continuation) {
        throw new NotImplementedError("Implementation of intercepted is intrinsic");
    }

    @SinceKotlin(version = "1.2")
    @InlineOnly
    public static final <T> Object suspendCoroutineUninterceptedOrReturn(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        throw new NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic");
    }
}
