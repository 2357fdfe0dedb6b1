/*
 * Abstract base that gathers the stores a repository needs, filling every field from the given
 * context during construction. Most stores are process-wide instances, created on first use with
 * double-checked locking on their class. Others come from getInstance calls or are built new for
 * each repository. Subclasses supply loadMatches, and the companion's loadAll merges several list
 * observables so one observer can gather their items.
 */
package app.feed

import android.content.Context
import app.feed2.CacheStore
import app.feed2.FensatroDataSource
import app.feed2.EventTickerCache
import app.feed2.FensatroDatabase
import app.feed2.MatchRepository
import app.feed2.SessionManager
import app.list.ListItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

abstract class BaseRepository(@JvmField val context: Context) {
    @JvmField protected val preferences: FensatroDatabase
    @JvmField val sessionManager: SessionManager
    @JvmField val newsRepository: PredictionManager2
    @JvmField val streamRepository: MatchRepository
    val settings: EventTickerCache
    @JvmField val matchRepository: MatchRepository2
    @JvmField val fixtureRepository: FixtureStore
    @JvmField val feedCache: DataBootstrap
    @JvmField val database: FensatroDataSource
    @JvmField val pollRepository: StatsRepository
    @JvmField val contentManager: ContentManager
    @JvmField val teamRepository: LocalStoreProvider
    /**
     * Starts empty for each repository instance.
     */
    @JvmField val pendingRequests: HashMap<String, BehaviorSubject<List<ListItem>>>
    @JvmField val userStore: CacheStore

    abstract fun loadMatches(request_code: Int, limit: String?, call: BehaviorSubject<List<ListItem>>?)

    init {
        preferences = FensatroDatabase.getInstance(context)
        // Double-checked creation. The outer check skips the lock once an instance exists, and the
        // inner check stops two threads that both passed the outer check from each building one.
        // The !! below reads the field that was just filled.
        if (SessionManager.instance == null) {
            synchronized(SessionManager::class.java) {
                if (SessionManager.instance == null) {
                    SessionManager.instance = SessionManager(context)
                }
            }
        }
        sessionManager = SessionManager.instance!!
        // FixtureStore, MatchRepository2 and CacheStore come from getInstance, so any sharing of
        // those is decided inside their own classes.
        this.fixtureRepository = FixtureStore.getInstance(context)

        // Same pattern as above, but DataBootstrap keeps its shared object in a field named
        // current rather than instance.
        if (DataBootstrap.current == null) {
            synchronized(DataBootstrap::class.java) {
                if (DataBootstrap.current == null) {
                    DataBootstrap.current = DataBootstrap(context)
                }
            }
        }
        feedCache = DataBootstrap.current!!

        if (ContentManager.instance == null) {
            synchronized(ContentManager::class.java) {
                if (ContentManager.instance == null) {
                    ContentManager.instance = ContentManager(context)
                }
            }
        }
        contentManager = ContentManager.instance!!
        // Unlike the other stores, a new FensatroDataSource and StatsRepository are built for each
        // repository rather than taken from a shared instance.
        database = FensatroDataSource(context)
        matchRepository = MatchRepository2.getInstance2(context)

        if (PredictionManager2.instance == null) {
            synchronized(PredictionManager2::class.java) {
                if (PredictionManager2.instance == null) {
                    PredictionManager2.instance = PredictionManager2(context)
                }
            }
        }
        newsRepository = PredictionManager2.instance!!

        if (MatchRepository.instance == null) {
            synchronized(MatchRepository::class.java) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = MatchRepository(context)
                }
            }
        }
        streamRepository = MatchRepository.instance!!
        if (EventTickerCache.instance == null) {
            synchronized(EventTickerCache::class.java) {
                if (EventTickerCache.instance == null) {
                    EventTickerCache.instance = EventTickerCache(context)
                }
            }
        }
        settings = EventTickerCache.instance!!
        pollRepository = StatsRepository(context)
        pendingRequests = HashMap()
        userStore = CacheStore.getInstance(context)

        if (LocalStoreProvider.instance == null) {
            synchronized(LocalStoreProvider::class.java) {
                if (LocalStoreProvider.instance == null) {
                    LocalStoreProvider.instance = LocalStoreProvider(context)
                }
            }
        }
        teamRepository = LocalStoreProvider.instance!!
    }

    companion object {
        /** The same load under the name the Explore screen calls. */
        @JvmStatic
        fun loadData(callback: BehaviorSubject<List<ListItem>>?, list: List<*>) = loadAll(callback, list)

        @JvmStatic
        fun loadAll(callback: BehaviorSubject<List<ListItem>>?, list: List<*>) {

            // A fresh list is made on every call, so results of separate calls never mix. It goes
            // to ItemsAccumulatingObserver together with callback, which may be null.
            val res = ArrayList<ListItem>()

            // The unchecked cast requires list to hold only Observable<List<ListItem>> elements.
            // An empty list gives a merge that completes at once with no items.
            val l = Observable.merge(list as List<Observable<List<ListItem>>>).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
            l.subscribe(ItemsAccumulatingObserver(res, callback))
        }
    }

}
