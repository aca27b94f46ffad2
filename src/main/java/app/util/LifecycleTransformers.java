/*
 * Factories that return the raw LifecycleTransformer and IoMainTransformer as typed
 * ObservableTransformers; that unchecked conversion is what the SuppressWarnings covers.
 */
package app.util;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.ObservableTransformer;

/**
 * 请求常用的两种线程切换：io 线程请求、主线程回调；lifecycleTransformer 还会在页面结束时取消订阅。
 */
public class LifecycleTransformers {

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> lifecycleTransformer(LifecycleProvider<?> provider) {
        // Makes a new instance on each call, holding the provider.
        return new LifecycleTransformer(provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        return new IoMainTransformer();
    }
}
