package coroutine.intrinsics;

import api.SinceVersion;

import coroutines.Continuation;

import functions.UnaryFunction;

import inline.InlineOnly;

import kotlin.NotImplementedError;

import markers.InlineMarkers;

import nullness.NotNull;

import probes.ContinuationProbes;

/**
 * Only suspendOrReturn has a working body here. The other two methods always throw when called
 * directly.
 */
public class CoroutineIntrinsics extends CoroutineIntrinsicsBase {
    @SinceVersion(version = "1.1")
    @InlineOnly
    public static final <T> Object suspendOrReturn(UnaryFunction<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        // Markers 0 and 1 enclose the block call. Keep the call between them, and keep the result
        // in a local until after marker 1.
        InlineMarkers.mark(0);
        // The block gets the probe-wrapped continuation, not the one passed in.
        Object result = block.invoke(ContinuationProbes.probe(continuation));
        InlineMarkers.mark(1);
        return result;
    }

    @SinceVersion(version = "1.2")
    @InlineOnly
    public static final <T> Continuation<T> intercepted(@NotNull Continuation<? super T> continuation) {
        // Always throws NotImplementedError if this body runs.
        throw new NotImplementedError("Implementation of intercepted is intrinsic");
    }

    @SinceVersion(version = "1.2")
    @InlineOnly
    public static final <T> Object suspendCoroutineUninterceptedOrReturn(UnaryFunction<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        // Always throws NotImplementedError if this body runs.
        throw new NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic");
    }
}
