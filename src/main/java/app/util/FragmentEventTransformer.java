/*
 * Gives a request stream the usual threading, subscribing on the io scheduler and delivering on
 * the Android main thread. It then ends the stream when the stored FragmentEvent arrives, using
 * the binding from LifecycleBinder.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

public final class FragmentEventTransformer implements ObservableTransformer {

    public final LifecycleProvider provider;

    public final FragmentEvent event;

    /**
     * Both values are only stored here; the lifecycle binding is made again on each apply.
     */
    public FragmentEventTransformer(LifecycleProvider provider, FragmentEvent event) {
        this.provider = provider;
        this.event = event;
    }

    @Override
    public ObservableSource apply(@NonNull Observable upstream) {
        // Differs from LifecycleTransformer only by passing event to the
        // LifecycleBinder.bindLifecycle overload that takes a FragmentEvent.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.bindLifecycle(provider, event));
    }

}
