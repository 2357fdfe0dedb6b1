package app.feed2;

/**
 * Swallows every value, so nothing is logged or forwarded.
 */
public final class NoOpErrorHandler implements d6.d {

    @Override
    public final void accept(Object o) throws Exception { }

}
