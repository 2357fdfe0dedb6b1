package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.listitems.ListItem2;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

/**
 * Each batch of category feeds becomes one flat list, emitted through the shared emitter.
 */
public final class CategoryListObserver implements Observer<List<NewsCategoryFeed>> {
    public final NewsRepository repository;
    public final ObservableEmitter<List<ListItem2>> callback;
    public final List<ListItem2> items;

    public CategoryListObserver(NewsRepository repository, ArrayList<ListItem2> items, ObservableEmitter<List<ListItem2>> callback) {
        this.repository = repository;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<NewsCategoryFeed> t) {
        // Each emission replaces the list with items built from every category in this batch, kept
        // in the batch's order.
        items.clear();
        for (int i = 0; i < t.size(); i++) {
            NewsCategoryFeed data = t.get(i);
            // The carousel opens a category from the feeds the list has shown.
            synchronized (repository.store.newsLock) {
                repository.store.categoryFeeds.put(data.getId(), data);
            }
            // Passes flags false, true; the full-list observer passes true, false to the same
            // builder.
            List<? extends ListItem2> stats = repository.buildCategoryItems(data, false, true);
            items.addAll(stats);
        }
        callback.onNext(items);
    }

    @Override
    public void onError(Throwable e) {
        // On error the last built list, possibly empty, is emitted, and the emitter is not
        // completed here.
        callback.onNext(items);
    }

    @Override
    public void onComplete() {
        // Completion is skipped once the downstream has disposed.
        if (!callback.isDisposed())
            callback.onComplete();
    }
}
