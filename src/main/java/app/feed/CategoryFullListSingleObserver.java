/*
 * Turns one category's full feed, delivered as a Maybe, into list entries for an emitter and then
 * completes the emitter.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.listitems.ListItem2;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

public final class CategoryFullListSingleObserver implements MaybeObserver<NewsCategoryFullListFeed> {

    public final NewsRepository repository;
    public final ObservableEmitter<List<ListItem2>> callback;

    public CategoryFullListSingleObserver(NewsRepository repository, ObservableEmitter<List<ListItem2>> callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(NewsCategoryFullListFeed t) {
        ArrayList<ListItem2> list = new ArrayList<ListItem2>(0);
        list.clear();
        // The flags here are true, false, while the category overview in CategoryListObserver asks
        // buildCategoryItems for false, true.
        list.addAll(repository.buildCategoryItems(t, true, false));
        callback.onNext(list);
        callback.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // A failed load completes the emitter without any onNext, so subscribers get no entries
        // instead of an error.
        callback.onComplete();
    }
}
