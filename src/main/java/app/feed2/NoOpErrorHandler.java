/*
 * Accepts any value, including an error, and does nothing with it.
 */
package app.feed2;

public final class NoOpErrorHandler implements io.reactivex.functions.Consumer {

    @Override
    public final void accept(Object o) throws Exception { }

}
