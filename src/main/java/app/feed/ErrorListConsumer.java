/*
 * Ends a list stream normally when an error arrives: it emits the list it was built with, empty or
 * partly filled, then completes the emitter, so subscribers get a list instead of the error.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ErrorListConsumer implements Consumer<Object> {
    public final List items;
    public final FeedManager owner;
    public final ObservableEmitter emitter;

    @Override
    public final void accept(Object o) throws Exception {
        Throwable err = (Throwable) o;
        List dataset = this.items;
        dataset.size();
        ObservableEmitter emitter = this.emitter;
        emitter.onNext(dataset);
        emitter.onComplete();
    }

    public ErrorListConsumer(FeedManager owner, ArrayList items, ObservableEmitter emitter) {
        this.owner = owner;
        this.items = items;
        this.emitter = emitter;
    }
}
