package bf;

import ef.d_2;

public class a_2 implements c_2 {
    public d_2 a;

    public a_2(d_2 handler) {
        this.a = handler;
    }


    @Override
    public void start(int requestCode) {
        // Each start builds a fresh b_2 around the same handler.
        new b_2(a).a(requestCode);
    }
}
