package reactivestreams;

/**
 * Source of elements that are delivered to subscribed {@link Subscriber}s.
 */
public interface Publisher<T> {
	/**
	 * Attaches the given {@link Subscriber} to this source.
	 */
	public void subscribe(Subscriber<? super T> s);
}
