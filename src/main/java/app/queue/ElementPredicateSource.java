/*
 * Extends ElementSink with a test method that judges one element.
 */
package app.queue;

import app.streams.ElementSink;

public interface ElementPredicateSource<T> extends ElementSink<T> {

	boolean test(T t);
}
