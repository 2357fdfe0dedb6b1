/*
 * On error, still delivers the list passed in to the emitter, then completes it.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class FallbackItemsConsumer implements Consumer<Throwable> {
    public final ObservableEmitter<List<ListItem>> callback;
    public final List<ListItem> items;

    public FallbackItemsConsumer(ObservableEmitter<List<ListItem>> callback, ArrayList<ListItem> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Whatever the list holds at that moment is sent, whether empty or partly filled. The
        // throwable is ignored.
        callback.onNext(items);
        callback.onComplete();
    }
}
