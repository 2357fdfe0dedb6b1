/*
 * Turns a loaded news article into a single news entry for a list emitter, then completes the
 * emitter.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.feed.message.NewsMessage;
import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

public final class NewsFeedConsumer implements Consumer<NewsFeed> {
    public final BaseRepository repository;
    public final List<ListItem> items;
    public final ObservableEmitter<List<ListItem>> callback;

    public NewsFeedConsumer(BaseRepository repository, ObservableEmitter<List<ListItem>> callback, ArrayList<ListItem> items) {
        this.repository = repository;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void accept(NewsFeed data) throws Exception {
        // A null feed sends no onNext, only completion. Otherwise the shared list is cleared so
        // that it holds exactly one NewsMessage when sent.
        if (data != null) {
            items.clear();
            items.add(new NewsMessage(data));
            callback.onNext(items);
        }
        callback.onComplete();
    }
}
