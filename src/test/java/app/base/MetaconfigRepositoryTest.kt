/*
 * Checks that the metaconfiguration load stores the server's feed and applies it to the database
 * provider, and that a stored feed is used when the server is down. IoGate holds io work until the
 * test observer subscribes. The test's load mirrors the start: each observed feed passes through
 * FeedApplyFunction. Assertions then read the applied values back from the provider, the
 * preferences and the database.
 */
package app.base

import android.content.Context
import app.feed2.FensaTroDatabaseProvider
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.OurTeam
import prefs.Preferences
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MetaconfigRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the feed URL setting.
        Preferences.putString(context, CacheManager.appConfig.feedUrlKey, stub.baseUrl())
        // Reads the setting back through Preferences, so the configuration holds the value the app
        // itself would read.
        CacheManager.appConfig.feedUrl = Preferences.getStringOrDefault(context, CacheManager.appConfig.feedUrlKey, "")
        // Clears the calendar cache singleton, so provider.cache holds only what this run applies.
        TournamentCalendarCache.instance = null
        // Installed before any load. Until IoGate.load swaps in a new latch, the latch count is
        // zero, so io work, such as the insert below, runs at once.
        IoGate.install()
    }

    @After
    fun tearDown() {
        // The reset clears every RxJava plugin hook, not only the io handler.
        IoGate.uninstall()
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
    }

    /** Runs the load the way the start does: every feed observed is applied to the provider. */
    private fun load(provider: FensaTroDatabaseProvider): io.reactivex.observers.TestObserver<MetaconfigurationFeed> {
        val apply = FeedApplyFunction(provider)
        // observeFeed starts its sources on io before returning. The gate keeps a stored copy from
        // being emitted before test() subscribes.
        val observer = IoGate.load { provider.observeFeed() }.doOnNext { apply(it) }.test()
        IoGate.open()
        // Waits at most 20 seconds for the observer to finish.
        observer.await(20, TimeUnit.SECONDS)
        return observer
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), since the write can land after the
     * observer has finished. Returns null if no row appears.
     */
    private fun storedFeed(): MetaconfigurationFeed? {
        val dao = WbaDatabase.getInstance(context).getFeedDao()
        repeat(100) {
            val feed = dao.findAll().subscribeOn(Schedulers.io()).blockingGet() as MetaconfigurationFeed?
            if (feed != null) return feed
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun fetchesTheConfigurationFromTheServerStoresAndAppliesIt() {
        val provider = FensaTroDatabaseProvider(context)

        val observer = load(provider)

        observer.assertNoErrors()
        assertTrue(stub.requests().contains("GET /metaconfiguration"))
        assertEquals("7", provider.crestVersion)
        // Two team codes in the served feed give two entries, in the same order.
        assertArrayEquals(arrayOf("WBA", "WBAW"), provider.ourTeamCodes)
        val calendar = provider.cache!!.getCalendar("cal-league-2627")
        assertNotNull(calendar)
        assertEquals("yes", calendar!!.includesStandings)
        // The appConfiguration object is kept in preferences under this key as JSON text.
        assertTrue(Preferences.getString(context, "AppConfigurationKey").contains("store.club.example"))
        assertEquals("7", storedFeed()!!.crest_version)
    }

    @Test
    fun usesTheStoredCopyWhenTheServerIsDown() {
        val stored = MetaconfigurationFeed().apply {
            id = "1"
            crest_version = "5"
            ourTeams = listOf(OurTeam().apply { code = "OLD" })
        }
        // Runs the insert on io and blocks until it is done, so the row exists before the load
        // starts.
        Completable.fromAction { WbaDatabase.getInstance(context).getFeedDao().insert(stored) }.subscribeOn(Schedulers.io()).blockingAwait()
        stub.stop()
        val provider = FensaTroDatabaseProvider(context)

        val observer = load(provider)

        // One value only: the stored copy. The server gives nothing.
        observer.assertValueCount(1)
        assertEquals("5", provider.crestVersion)
        assertArrayEquals(arrayOf("OLD"), provider.ourTeamCodes)
        // The failed fetch is still reported, after the stored copy.
        assertEquals(1, observer.errorCount())
    }
}
