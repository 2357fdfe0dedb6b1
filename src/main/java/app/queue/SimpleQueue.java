/*
 * Minimal queue contract: offer, clear, isEmpty, and poll, which may throw Throwable.
 */
package app.queue;

public interface SimpleQueue<T> {

	boolean offer(T value);

	void clear();

	T poll() throws Throwable;

	boolean isEmpty();

}
