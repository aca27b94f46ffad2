package reactivestreams;

/**
 * Receives the signals of a {@link Publisher}.
 */
public interface Subscriber<T> {
	
	/**
	 * Called once, first, with the Subscription used to request or cancel.
	 */
	void onSubscribe(Subscription s);
	
	void onNext(T t);
	
	void onError(Throwable t);
	
	void onComplete();
}
