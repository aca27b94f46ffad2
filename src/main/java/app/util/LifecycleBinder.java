/*
 * Overloads that turn a LifecycleProvider into an ObservableTransformer that ends a stream, either
 * at the provider's own matching end event or at a named activity or fragment event.
 */
package app.util;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.ObservableTransformer;

/**
 * 把 Observable 绑定到页面的生命周期：页面结束（或到达指定事件）时自动取消订阅。
 */
public class LifecycleBinder {

    public static <T> ObservableTransformer<T, T> bindLifecycle(LifecycleProvider provider) {
        return provider.bindToLifecycle();
    }

    /**
     * The typed overloads make callers pass an event of the right kind, yet both forward to the
     * same bindUntilEvent.
     */
    public static <T> ObservableTransformer<T, T> bindLifecycle(LifecycleProvider provider, ActivityEvent event) {
        return provider.bindUntilEvent(event);
    }

    public static <T> ObservableTransformer<T, T> bindLifecycle(LifecycleProvider provider, FragmentEvent event) {
        return provider.bindUntilEvent(event);
    }
}
