package latestcallbacks;

import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * A failed Latest load leaves the cards already shown; the error is logged.
 */
public final class LatestErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        Logger.log("LatestFragment", "load failed: " + error.getMessage());
    }
}
