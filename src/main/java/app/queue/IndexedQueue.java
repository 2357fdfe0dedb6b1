/*
 * Adds transform to SimpleQueue, mapping a requested int mode to another.
 */
package app.queue;

public interface IndexedQueue<T> extends SimpleQueue<T> {

	int transform(int requestedMode);
}
