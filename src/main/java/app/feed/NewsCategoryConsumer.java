/*
 * Receives a list of news category feeds, wraps each one in a NewsCategoryMessage inside the list
 * shared with the caller, and emits that list followed by completion.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.feed.message.NewsCategoryMessage;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

public final class NewsCategoryConsumer implements Consumer<Object> {
    public final ObservableEmitter observer;
    public final List list;
    public final BaseRepository owner;

    public NewsCategoryConsumer(BaseRepository baseRepository, ObservableEmitter createEmitter, ArrayList arrayList) {
        this.owner = baseRepository;
        this.list = arrayList;
        this.observer = createEmitter;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        NewsCategoryFeed newsCategoryFeed;
        List<NewsCategoryFeed> list = (List) obj;
        List list2 = this.list;
        // A null input leaves the shared list untouched, so whatever it already held is emitted; a
        // non-null input, even an empty one, replaces its contents.
        if (list != null) {
            list2.clear();
            for (int i = 0; i < list.size(); i++) {
                newsCategoryFeed = list.get(i);
                this.owner.getClass();
                list2.add(new NewsCategoryMessage(newsCategoryFeed));
            }
        }
        // The shared list instance itself goes to the emitter.
        ObservableEmitter createEmitter = this.observer;
        createEmitter.onNext(list2);
        createEmitter.onComplete();
    }
}
