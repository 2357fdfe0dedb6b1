/*
 * Collects list batches into one growing list and republishes the whole list to a subject after
 * each batch.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.list.ListItem;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class ItemsAccumulatingObserver implements Observer<List<ListItem>> {
    public final BehaviorSubject callback;
    public final List<ListItem> items;

    public ItemsAccumulatingObserver(ArrayList<ListItem> items, BehaviorSubject callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Clearing on subscribe drops entries left from an earlier subscription.
        items.clear();
    }

    @Override
    public void onNext(List<ListItem> t) {
        // Null batches are skipped. Batches of 2 and then 3 items give emissions of sizes 2 and
        // then 5, both the same list object.
        if (t != null) {
            items.addAll(t);
            callback.onNext(items);
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
