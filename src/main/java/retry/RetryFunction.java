/*
 * Error handler in the shape RxJava's retryWhen takes. Each IOException, up to maxRetries, becomes
 * a timer that resubscribes the source after delaySeconds. Any other error, or one past the limit,
 * is re-emitted and ends the stream.
 */
package retry;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 网络异常时重试：IO 异常每隔 1 秒重试一次，最多 3 次；其他错误或次数用完就把错误交给下游。
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    public int maxRetries = 3;

    public long delaySeconds = 1;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // 每次订阅各自计数
        int[] retryCount = {0};
        return errors.flatMap(throwable -> {
            // The && short-circuit means only IOExceptions use up retries. With maxRetries 3, the
            // fourth IOException fails.
            if (throwable instanceof IOException && ++retryCount[0] <= maxRetries) {
                return Observable.timer(delaySeconds, TimeUnit.SECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
