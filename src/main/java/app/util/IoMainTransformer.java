package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class IoMainTransformer implements ObservableTransformer {

    @Override
    public ObservableSource apply(@NonNull Observable upstream) {
        // Subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread(). Holds no state, so one instance
        // can be shared.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
