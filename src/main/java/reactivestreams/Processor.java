package reactivestreams;

/**
 * A stage that receives elements of type T and publishes elements of type R.
 */
public interface Processor<T, R> extends Subscriber<T>, Publisher<R> { }
