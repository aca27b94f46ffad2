package bg;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class d_2 extends ContinuationImpl {
    public int d;
    public final Function1 e;
    public final Continuation f;
    public final CoroutineContext g;

    public d_2(Function1 block, Continuation completion, CoroutineContext context, Continuation superCompletion, CoroutineContext superContext) {
        super(superCompletion, superContext);
        this.e = block;
        this.f = completion;
        this.g = context;
    }

    // Runs the block on the first resume and passes the result through on the second.
    @Override
    @Nullable
    public Object invokeSuspend(@NotNull Object result) {
        // d tracks progress: 0 means not started, 1 means the block ran, 2 means completed. A
        // third call throws.
        switch (this.d) {
            case 0:
                this.d = 1;
                ResultKt.throwOnFailure(result);
                // This object is the block's continuation, carrying context g, so a suspended
                // block resumes here with d at 1.
                return this.e.invoke(this);
            case 1:
                this.d = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }
}
