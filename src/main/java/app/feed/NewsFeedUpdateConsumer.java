/*
 * Delivers an updated news article as a one-entry list, then ends the stream.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.feed.message.NewsMessage;
import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

public final class NewsFeedUpdateConsumer implements Consumer<NewsFeed> {
    public final BaseRepository repository;
    public final List<ListItem> items;
    public final ObservableEmitter<List<ListItem>> callback;

    public NewsFeedUpdateConsumer(BaseRepository repository, ObservableEmitter<List<ListItem>> callback, ArrayList<ListItem> items) {
        this.repository = repository;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void accept(NewsFeed data) throws Exception {
        // Only a non-null feed is emitted, replacing any earlier list contents with one
        // NewsMessage. Completion follows either way, so a missing article yields a stream with no
        // items.
        if (data != null) {
            items.clear();
            items.add(new NewsMessage(data));
            callback.onNext(items);
        }
        callback.onComplete();
    }
}
