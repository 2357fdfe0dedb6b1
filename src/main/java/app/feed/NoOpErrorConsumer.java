/*
 * Casts each error to Throwable and discards it, so the stream ends silently.
 */
package app.feed;

public final class NoOpErrorConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object o) throws Exception {
        Throwable err = (Throwable) o;
    }
}
