/*
 * Hands out one ReplaySubject of list entries per feed and list mode. Each call refreshes that
 * subject by loading the feed's match list from the cache and passing it through a
 * MatchListObserver. A subject that is still live is reused, so callers of the same feed and mode
 * share the latest list; a subject that has errored or completed is replaced. countsByTournament
 * and lockA are read by the observer, and lockB guards the subject map.
 */
package app.feed

import android.content.Context
import app.core.BaseRepository
import app.feed2.FeedRepository
import app.feed2.MatchListCache
import app.feed.message.ListEntry
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.util.HashMap
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed

class MatchRepository2(context: Context) : BaseRepository() {

    val lockA = Any()
    val lockB = Any()

    val store: MatchListCache
    val countsByTournament: HashMap<String, Int> = HashMap(0)
    val subjectsByKey: HashMap<String, ReplaySubject<List<ListEntry>>> = HashMap(0)
    val repository: FeedRepository

    companion object {
        @JvmField
        var instance: MatchRepository2? = null

        @JvmStatic
        fun getInstance2(context: Context): MatchRepository2 {
            // Double-checked: once the instance exists the unlocked read returns it, and the
            // second read inside the lock keeps concurrent first calls from building two.
            return instance ?: synchronized(MatchRepository2::class.java) {
                instance ?: MatchRepository2(context).also { instance = it }
            }
        }
    }

    init {
        if (MatchListCache.instance == null) {
            synchronized(MatchListCache::class.java) {
                if (MatchListCache.instance == null) {
                    MatchListCache.instance = MatchListCache(context)
                }
            }
        }
        store = MatchListCache.instance!!
        repository = FeedRepository.getInstance(context)
    }

    fun loadMatches(
        mode: Int,
        feedId: String?,
        match: Match?
    ): ReplaySubject<List<ListEntry>>? {

        // A null feed id gets a fresh subject that already holds an error, so a subscriber is told
        // at once; this subject is not stored in the map.
        if (feedId == null) {
            val error = ReplaySubject.createWithSize<List<ListEntry>>(1)
            error.onError(Throwable("error"))
            return error
        }

        // one subject per feed and list mode
        val cacheKey = when (mode) {
            // For example, feed "42" in mode 110 uses the key "42full". An unknown mode uses the
            // bare id, so every other mode shares one subject.
            100 -> feedId + "short"
            110 -> feedId + "full"
            120 -> feedId + "filtered"
            else -> feedId
        }

        // A subject that has errored or completed can never emit again, so it is swapped for a new
        // one.
        val subject: ReplaySubject<List<ListEntry>>? =
            if (subjectsByKey[cacheKey]?.let { !it.hasThrowable() && !it.hasComplete() } == true) {
                synchronized(lockB) {
                    subjectsByKey[cacheKey]
                }
            } else {
                // Size 1 means a late subscriber receives only the newest list or the error.
                val fresh = ReplaySubject.createWithSize<List<ListEntry>>(1)
                synchronized(lockB) {
                    subjectsByKey[cacheKey] = fresh
                }
                fresh
            }

        // Each call starts a new load even when the subject is reused, so the shared subject
        // receives one more list per call.
        val source: Observable<MatchListFeed> = synchronized(store) {
            store.loadMatchList(feedId)
        }

        source
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(
                MatchListObserver(
                    subject = subject,
                    repository = this,
                    match = match,
                    mode = mode
                )
            )

        return subject
    }
}
