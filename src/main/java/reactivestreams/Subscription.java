package reactivestreams;

/**
 * Link between a {@link Subscriber} and a {@link Publisher}, used to request elements or cancel.
 */
public interface Subscription {

	/**
	 * Asks the publisher for up to n more onNext signals.
	 */
	void request(long n);
	
	void cancel();
}
