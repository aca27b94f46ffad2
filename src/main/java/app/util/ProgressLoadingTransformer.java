/*
 * Wraps a request stream so a dialog is visible while the request runs: ShowProgressConsumer fires
 * on subscription, DismissProgressAction fires on completion or error, and the stream is bound to
 * the provider's lifecycle.
 */
package app.util;

import android.app.Dialog;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求期间显示进度框：订阅时显示，结束时关闭，取消进度框会取消请求。
 */
public final class ProgressLoadingTransformer implements ObservableTransformer {

    public final Dialog dialog;

    public final LifecycleProvider provider;

    public ProgressLoadingTransformer(Dialog dialog, LifecycleProvider provider) {
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public ObservableSource apply(@NonNull Observable upstream) {
        // doOnSubscribe comes before observeOn, so its callback runs on the thread that
        // subscribes. doOnTerminate comes after observeOn, so its callback runs on the main
        // thread.
        return upstream
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new ShowProgressConsumer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new DismissProgressAction(this))
                .compose(LifecycleBinder.bindLifecycle(provider));
    }

}
