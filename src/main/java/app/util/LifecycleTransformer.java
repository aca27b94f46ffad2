/*
 * Subscribes upstream on Schedulers.io(), delivers on AndroidSchedulers.mainThread(), then passes
 * the chain through LifecycleBinder.bindLifecycle with the given provider. The binding is composed
 * last, so it wraps the already scheduled stream.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle3.LifecycleProvider;

public final class LifecycleTransformer implements ObservableTransformer {

    public final LifecycleProvider provider;

    public LifecycleTransformer(LifecycleProvider provider) {
        this.provider = provider;
    }

    @Override
    public ObservableSource apply(@NonNull Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.bindLifecycle(provider));
    }

}
