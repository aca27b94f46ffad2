package bg;

import Qf.O_2;

import ig.l_2;

public final class d_2 extends cg.d_2 {
    public int d;
    public final l_2 e;
    public final Xf.f_2 f;
    public final Xf.j_2 g;

    public d_2(l_2 block, Xf.f_2 completion, Xf.j_2 context, Xf.f_2 superCompletion, Xf.j_2 superContext) {
        this.e = block;
        this.f = completion;
        this.g = context;
        super(superCompletion, superContext);
    }

    // Runs the block on the first resume and passes the result through on the second.
    @Override
    @Eg.e_2
    public Object a(@Eg.d_2 Object result) {
        // d tracks progress: 0 means not started, 1 means the block ran, 2 means completed. A
        // third call throws.
        switch (this.d) {
            case 0:
                this.d = 1;
                O_2.b(result);
                // This object is the block's continuation, carrying context g, so a suspended
                // block resumes here with d at 1.
                return this.e.b(this);
            case 1:
                this.d = 2;
                O_2.b(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }
}
