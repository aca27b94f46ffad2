package bg;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs a suspend block under a ContinuationImpl. The first invokeSuspend starts the block with
 * this object as its continuation; if the block suspends, a later resume passes its result on.
 */
public final class SuspendFunctionContinuation extends ContinuationImpl {
    /**
     * Starts at 0 as an int field default; only invokeSuspend changes it.
     */
    public int label;
    public final Function1 block;
    public final Continuation completion;
    public final CoroutineContext context;

    public SuspendFunctionContinuation(Function1 block, Continuation completion, CoroutineContext context, Continuation superCompletion, CoroutineContext superContext) {
        // The superclass gets superCompletion and superContext. The completion and context fields
        // are stored separately, and invokeSuspend reads neither of them.
        super(superCompletion, superContext);
        this.block = block;
        this.completion = completion;
        this.context = context;
    }

    // Runs the block on the first resume and passes the result through on the second.
    @Override
    @Nullable
    public Object invokeSuspend(@NotNull Object result) {
        // label tracks progress: 0 means not started, 1 means the block ran, 2 means completed. A
        // third call throws.
        switch (this.label) {
            case 0:
                this.label = 1;
                // A failed Result is rethrown before the block runs, so a start that has failed
                // never invokes the block.
                ResultKt.throwOnFailure(result);
                // This object is the block's continuation, carrying its context, so a suspended
                // block resumes here with label at 1.
                return this.block.invoke(this);
            case 1:
                this.label = 2;
                // A resume that carries a failure rethrows it instead of returning.
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
