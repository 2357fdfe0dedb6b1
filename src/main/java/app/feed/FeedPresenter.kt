package app.feed

import io.reactivex.Observable

/**
 * A presenter whose repository loads a feed by its key (SubscribeDispatcher's kind 0).
 */
interface FeedPresenter {
    val repository: Repository

    interface Repository {
        fun load(key: String): Observable<*>
    }
}
