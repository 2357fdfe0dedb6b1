package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.items.CategoryListMessage;
import app.list.ListItem;
import io.reactivex.ObservableEmitter;

public final class CategorizedListCallback implements FeedProcessor.StatsCallback {
    public final ObservableEmitter<List<ListItem>> callback;
    public final String category;
    public final List<ListItem> items;

    public CategorizedListCallback(ArrayList<ListItem> items, String category, ObservableEmitter<List<ListItem>> callback) {
        this.items = items;
        this.category = category;
        this.callback = callback;
    }

    /**
     * Every call emits and then completes, so the stream always ends after one result.
     */
    @Override
    public void buildStats(ArrayList data) {
        // An empty result leaves the list as it was, and that list is still emitted.
        if (data.size() > 0) {
            items.clear();
            items.add(new CategoryListMessage(category, data));
        }
        callback.onNext(items);
        callback.onComplete();
    }
}
