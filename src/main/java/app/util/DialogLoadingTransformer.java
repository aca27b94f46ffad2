package app.util;

import android.app.Dialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import retry.RetryFunction;

import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle3.LifecycleProvider;

public final class DialogLoadingTransformer implements ObservableTransformer {

    public final Dialog dialog;

    public final LifecycleProvider provider;

    public DialogLoadingTransformer(Dialog dialog, LifecycleProvider provider) {
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public ObservableSource apply(@NonNull Observable upstream) {
        // The one-second delay sits above retryWhen, so every retry waits again. doOnSubscribe
        // sits below subscribeOn and shows the dialog on the subscribing thread. doOnTerminate
        // sits below observeOn and dismisses on AndroidSchedulers.mainThread().
        return upstream
                .delay(1, TimeUnit.SECONDS)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new ShowDialogConsumer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new DismissDialogAction(this))
                .compose(LifecycleBinder.bindLifecycle(provider));
    }

}
