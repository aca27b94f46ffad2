package bg;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class c_2 extends RestrictedContinuationImpl {
    public int b;
    public final Function1 c;
    public final Continuation d;

    public c_2(Function1 block, Continuation completion, Continuation superCompletion) {
        super(superCompletion);
        this.c = block;
        this.d = completion;
    }

    // Runs the block on the first resume and passes the result through on the second.
    @Override
    @Nullable
    public Object invokeSuspend(@NotNull Object result) {
        // b tracks progress: 0 means not started, 1 means the block ran, 2 means completed. Any
        // further call throws.
        switch (this.b) {
            case 0:
                this.b = 1;
                ResultKt.throwOnFailure(result);
                // This object is passed as the block's continuation, so a suspended block resumes
                // here with b at 1.
                return this.c.invoke(this);
            case 1:
                this.b = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }
}
