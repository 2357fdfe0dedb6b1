/*
 * Joins IndexedQueue and FlowControl into one type, adding no members.
 */
package app.queue;

import app.flow.FlowControl;

public interface FusedQueue<T> extends IndexedQueue<T>, FlowControl {

}
