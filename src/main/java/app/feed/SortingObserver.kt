package app.feed

import app.list.ListItem
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * Collects every emitted batch and sorts once on completion. The result goes to subject as a
 * single value. onError passes the error on to subject, so after an error subject gets the
 * error instead of a value.
 */
class SortingObserver(val list: ArrayList<ListItem>, dataManager: DataManager, val subject: Subject<List<ListItem>>) : Observer<List<ListItem>> {
  override fun onSubscribe(d: Disposable) {
  }

  override fun onNext(items: List<ListItem>) {
    list.addAll(items)
  }

  override fun onComplete() {
    // Newest matches first
    val comparator = DataManager.MatchDateComparator().reversed()
    // The list is sorted in place, and that same instance is what subject receives.
    val contentId = list
    contentId.sortWith(comparator)
    subject.onNext(contentId)
    subject.onComplete()
  }

  override fun onError(e: Throwable) {
    subject.onError(e)
  }
}
