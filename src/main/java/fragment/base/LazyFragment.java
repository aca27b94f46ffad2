/*
 * Defers loadData until the fragment is both visible to the user and past onActivityCreated,
 * whichever happens last. Both callbacks run the same check, and dataLoaded stops any later call
 * once loading has run for this instance.
 */
package fragment.base;

import android.os.Bundle;

import annotation.Loader;
import androidx.annotation.Nullable;

public abstract class LazyFragment extends BaseFragment {

    public boolean dataLoaded;
    public boolean viewCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        loadDataIfVisible();
    }

    @Loader
    public abstract void loadData();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfVisible();
    }

    private void loadDataIfVisible() {
        if (getUserVisibleHint() && viewCreated && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

}
