/*
 * Collects every list a stream emits into one shared list and pushes that list to a
 * BehaviorSubject when the stream ends.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class ListAccumulatingObserver implements Observer<List<?>> {
  public final List items;
  public final BehaviorSubject observer;

  public ListAccumulatingObserver(ArrayList items, BehaviorSubject observer) {
    this.items = items;
    this.observer = observer;
  }

  @Override
  public void onSubscribe(Disposable d) {
    // Clearing on subscribe drops items left over from an earlier run that used the same list.
    items.clear();
  }

  @Override
  public void onNext(List<?> list) {
    if (list != null) {
      items.addAll(list);
    }
  }

  @Override
  public void onError(Throwable e) {
    // On error the items gathered so far are pushed, but the subject is not completed.
    observer.onNext(items);
  }

  @Override
  public void onComplete() {
    observer.onNext(items);
    observer.onComplete();
  }
}
