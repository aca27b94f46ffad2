package bg;

import Qf.O_2;

import ig.l_2;

public final class c_2 extends cg.j_2 {
    public int b;
    public final l_2 c;
    public final Xf.f_2 d;

    public c_2(l_2 block, Xf.f_2 completion, Xf.f_2 superCompletion) {
        this.c = block;
        this.d = completion;
        super(superCompletion);
    }

    // Runs the block on the first resume and passes the result through on the second.
    @Override
    @Eg.e_2
    public Object a(@Eg.d_2 Object result) {
        // b tracks progress: 0 means not started, 1 means the block ran, 2 means completed. Any
        // further call throws.
        switch (this.b) {
            case 0:
                this.b = 1;
                O_2.b(result);
                // This object is passed as the block's continuation, so a suspended block resumes
                // here with b at 1.
                return this.c.b(this);
            case 1:
                this.b = 2;
                O_2.b(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }
}
