/*
 * Turns an event ticker feed into a list of at most one entry for an emitter, then completes the
 * emitter.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.feed.message.EventTickerMessage;
import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

public final class TickerFeedConsumer implements Consumer<EventTickerFeed> {

    public final ObservableEmitter<List<ListItem>> callback;
    public final List<ListItem> items;

    public TickerFeedConsumer(ObservableEmitter<List<ListItem>> callback, ArrayList<ListItem> items) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void accept(EventTickerFeed data) throws Exception {
        // Unlike the news consumers, this always emits a list. With a null feed the list is empty
        // rather than holding an older entry.
        items.clear();
        if (data != null)
            items.add(new EventTickerMessage(data));
        callback.onNext(items);
        callback.onComplete();
    }
}
