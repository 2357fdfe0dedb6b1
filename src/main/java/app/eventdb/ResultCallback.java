/*
 * Receives one numeric result from a load or insert task.
 */
package app.eventdb;

public interface ResultCallback<T> {
    void onResult(Number number);
}
