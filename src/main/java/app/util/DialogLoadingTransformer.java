package app.util;

import android.app.Dialog;

import ff.C_2;
import ff.H_2;
import ff.I_2;
import jf.f_2;
import retry.RetryFunction;

import java.util.concurrent.TimeUnit;

public final class DialogLoadingTransformer implements I_2 {

    public final Dialog dialog;

    public final Ce.e_2 provider;

    public DialogLoadingTransformer(Dialog dialog, Ce.e_2 provider) {
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public H_2 a(@f_2 C_2 upstream) {
        // The one-second delay sits above retryWhen, so every retry waits again. doOnSubscribe
        // sits below subscribeOn and shows the dialog on the subscribing thread. doOnTerminate
        // sits below observeOn and dismisses on if_.b_2.a().
        return upstream
                .delay(1, TimeUnit.SECONDS)
                .retryWhen(new RetryFunction())
                .subscribeOn(Jf.b_2.b())
                .doOnSubscribe(new ShowDialogConsumer(this))
                .observeOn(if_.b_2.a())
                .doOnTerminate(new DismissDialogAction(this))
                .compose(LifecycleBinder.bindLifecycle(provider));
    }

}
