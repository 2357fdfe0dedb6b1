package app.feed

import android.content.Context
import app.feed2.CacheStore
import app.feed2.FensatroDataSource
import app.feed2.EventTickerCache
import app.feed2.PreferencesStore
import model.ListItem

abstract class BaseRepository(val context: Context) : n8.f0_2() {
    protected val preferences: PreferencesStore
    val sessionManager: SessionStore
    val newsRepository: PredictionManager2
    val streamRepository: MatchRepository
    val settings: EventTickerCache
    val matchRepository: MatchRepository2
    val fixtureRepository: FixtureStore
    val feedCache: DataBootstrap
    val database: FensatroDataSource
    val pollRepository: FeedProcessor
    val contentManager: ContentManager
    val teamRepository: LocalStoreProvider
    protected val pendingRequests: HashMap<String, o7.a_2<List<ListItem>>>
    val userStore: CacheStore

    abstract fun loadMatches(request_code: Int, limit: String?, call: o7.a_2<List<ListItem>>?)

    /**
     * Order matters here: creating ContentManager also starts a players load.
     */
    init {
        preferences = PreferencesStore.getInstance(context)
        // Every shared store uses the same check, lock, check pattern, so concurrent repositories
        // reuse one instance.
        if (SessionStore.instance == null) {
            synchronized(SessionStore::class.java) {
                if (SessionStore.instance == null) {
                    SessionStore.instance = SessionStore(context)
                }
            }
        }
        sessionManager = SessionStore.instance!!
        this.fixtureRepository = FixtureStore.getInstance(context)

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
        // Unlike the other stores, a new FensatroDataSource and FeedProcessor are built for each
        // repository rather than taken from a shared instance.
        database = FensatroDataSource(context)
        matchRepository = MatchRepository2.getInstance(context)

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
        pollRepository = FeedProcessor(context)
        // Starts empty for each repository, keyed by string.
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
        @JvmStatic
        fun loadAll(callback: o7.a_2<List<ListItem?>>, list: ArrayList<String?>) {

            // res is created per call, so separate loadAll calls never mix their items.
            val res = ArrayList<ListItem?>()

            val l = io.reactivex.l_2.e(list).m(n7.a_2.c)
                .h(n7.a_2.b)
            l.c(ItemsAccumulatingObserver(res, callback))
        }
    }

}
