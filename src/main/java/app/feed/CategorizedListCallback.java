/*
 * Receives stats data, turns non-empty data into one categorized entry, and passes the list to an
 * emitter, which it then completes.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.feed.message.MatchItemsMessage;
import app.list.ListItem;
import io.reactivex.ObservableEmitter;

public final class CategorizedListCallback implements StatsRepository.StatsCallback {
    public final ObservableEmitter<List<ListItem>> emitter;
    public final String category;
    public final List<ListItem> items;

    public CategorizedListCallback(ArrayList<ListItem> items, String category, ObservableEmitter<List<ListItem>> emitter) {
        this.items = items;
        this.category = category;
        this.emitter = emitter;
    }

    @Override
    public void deliver(ArrayList data) {
        // Empty data leaves the list as it was passed in, so the emitter gets the caller's
        // existing entries. Non-empty data replaces them all with one MatchItemsMessage.
        if (data.size() > 0) {
            items.clear();
            items.add(new MatchItemsMessage(category, data));
        }
        emitter.onNext(items);
        emitter.onComplete();
    }
}
