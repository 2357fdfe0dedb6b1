package app.feed2;

/**
 * Drops a failed live-scores request: the cached match list stays what the subscribers see.
 */
public final class GatewayErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    @Override
    public final void accept(Throwable throwable) {
    }
}
