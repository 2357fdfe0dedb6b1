/*
 * Robolectric tests for three match-centre loaders, MatchListCache, MatchRepository and
 * EventCommentaryRepository, each run first with a StubServer answering and then with it stopped.
 * setUp points CacheManager's feed URL at the server, clears the WbaDatabase.instance field and
 * installs IoGate, and tearDown undoes all three. Every load is built inside IoGate.load,
 * subscribed with test(), released by IoGate.open() and only then awaited. The offline half of
 * each test reads the rows the online half stored, so the two halves must stay in this order
 * within one test.
 */
package app.feed2

import android.content.Context
import android.net.ConnectivityManager
import app.base.IoGate
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The match-centre repositories: each merges its stored copy with a fetch from the stand-in and stores what it fetched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MatchFeedRepositoriesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer
    /**
     * A getter rather than a stored value: every access calls WbaDatabase.getInstance again, so it
     * sees the instance created after setUp cleared the field.
     */
    private val database get() = WbaDatabase.getInstance(context)

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the feed URL setting.
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        IoGate.install()
    }

    @After
    fun tearDown() {
        IoGate.uninstall()
        stub.stop()
        // appConfig is shared through CacheManager, so the URL is blanked to keep later tests from
        // reaching this server's address.
        CacheManager.appConfig.feedUrl = ""
    }

    @Test
    fun matchListOfADayIsFetchedStoredAndServedFromStoreOffline() {
        val online = IoGate.load { MatchListCache(context).loadMatchList("2026-08-08") }.test()
        IoGate.open()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)

        online.assertNoErrors()
        assertTrue(stub.requests().contains("GET /matches"))
        // The load can emit the stored copy before the fetched one, so last() takes the final
        // value, here a list of 2 matches.
        assertEquals(2, online.values().last().matches.size)
        // The DAO read is subscribed on Schedulers.io and blocked on from the test thread, which
        // keeps the query off the main thread.
        val stored = database.getMatchListFeedDao().getMatchListByDate("2026-08-08").subscribeOn(Schedulers.io()).blockingGet() as MatchListFeed
        assertEquals("Playing", stored.matches[1].liveData.matchStatus)

        stub.stop()
        val offline = IoGate.load { MatchListCache(context).loadMatchList("2026-08-08") }.test()
        IoGate.open()
        // Only the first value, the stored copy, is awaited here; the failing fetch that follows
        // is not waited for.
        offline.awaitCount(1)

        assertEquals(2, offline.values()[0].matches.size)

        // With no network the fetch fails, and that ends the load after the stored copy.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val noNetwork = IoGate.load { MatchListCache(context).loadMatchList("2026-08-08") }.test()
        IoGate.open()
        // The boolean result is asserted, so a load that does not terminate within 20 seconds
        // fails the test instead of passing silently.
        assertTrue(noNetwork.awaitTerminalEvent(20, TimeUnit.SECONDS))
        noNetwork.assertValueCount(1)
    }

    @Test
    fun singleMatchIsFetchedStoredAndServedFromStoreOffline() {
        val online = IoGate.load { MatchRepository(context).getMatch("m-2627-02") }.test()
        IoGate.open()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)

        online.assertNoErrors()
        assertTrue(stub.requests().contains("GET /matches/m-2627-02"))
        assertEquals("City v Albion", online.values().last().matchInfo.description)
        val stored = database.getMatchDao().getMatchById("m-2627-02").subscribeOn(Schedulers.io()).blockingGet() as Match
        // The stored row keeps the live data as fetched, including its match status.
        assertEquals("Fixture", stored.liveData.matchStatus)

        stub.stop()
        val offline = IoGate.load { MatchRepository(context).getMatch("m-2627-02") }.test()
        IoGate.open()
        offline.awaitTerminalEvent(20, TimeUnit.SECONDS)

        // Exactly one value offline: the stored match, with the failed fetch adding nothing.
        offline.assertValueCount(1)
        assertEquals("City v Albion", offline.values()[0].matchInfo.description)
    }

    @Test
    fun commentaryIsFetchedMergedByEventStoredAndServedFromStoreOffline() {
        val online = IoGate.load { EventCommentaryRepository(context).getEventCommentary("m-2627-01") }.test()
        IoGate.open()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)

        online.assertNoErrors()
        assertTrue(stub.requests().contains("GET /commentary/m-2627-01"))
        // Both fetches merge into one list that keeps one event per id.
        assertEquals(3, online.values().last().events.size)
        val stored = database.getEventCommentaryFeedDao().getById("m-2627-01").subscribeOn(Schedulers.io()).blockingGet() as EventCommentaryFeed
        // The set comparison ignores the order in which the merged events are stored.
        assertEquals(setOf(1, 2, 3), stored.events.map { it.id }.toSet())

        stub.stop()
        val offline = IoGate.load { EventCommentaryRepository(context).getEventCommentary("m-2627-01") }.test()
        IoGate.open()
        offline.awaitTerminalEvent(20, TimeUnit.SECONDS)

        offline.assertValueCount(1)
        assertEquals(3, offline.values()[0].events.size)
    }
}
