// Stand-in for LoadSir's Callback (com.kingja.loadsir, not on Maven Central): one state page (loading, empty, error ...) given by its layout.
package com.kingja.loadsir.callback;

public abstract class Callback {

    /** The layout shown for this state. */
    protected abstract int onCreateView();

    public int getLayoutId() {
        return onCreateView();
    }
}
