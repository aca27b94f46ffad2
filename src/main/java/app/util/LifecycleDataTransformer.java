package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

public final class LifecycleDataTransformer implements ObservableTransformer {

    public final LifecycleProvider provider;

    public final ActivityEvent option;

    public LifecycleDataTransformer(LifecycleProvider provider, ActivityEvent option) {
        this.provider = provider;
        this.option = option;
    }

    @Override
    public ObservableSource apply(@NonNull Observable upstream) {
        // Differs from LifecycleTransformer only by passing option to the
        // LifecycleBinder.bindLifecycle overload that takes an ActivityEvent.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.bindLifecycle(provider, option));
    }

}
