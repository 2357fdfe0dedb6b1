/*
 * Checks that the data source fetches match stats from a stub server, keeps them both as stats and
 * as a Match, and serves the stored stats after the stub stops. Each getStats call is held by
 * IoGate until the test has subscribed. Both rows are then read directly from the database on the
 * io scheduler.
 */
package app.base

import android.content.Context
import app.feed2.FensatroDataSource
import app.feed2.MatchRepository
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
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatsFeedCacheTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the stats URL setting.
        CacheManager.appConfig.statsUrl = stub.baseUrl()
        // Resets the database and match-repository singletons, so nothing fetched by an earlier
        // test is served.
        WbaDatabase.instance = null
        IoGate.install()
        MatchRepository.instance = null
    }

    @After
    fun tearDown() {
        IoGate.uninstall()
        stub.stop()
        CacheManager.appConfig.statsUrl = ""
    }

    @Test
    fun fetchesTheMatchStatsStoresThemAndServesTheStoredCopyOffline() {
        // The call is built inside IoGate.load so that its io work waits until test() has
        // subscribed.
        val online = IoGate.load { FensatroDataSource(context).getStats("m-2627-01") }.test()
        IoGate.open()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)

        online.assertNoErrors()
        assertTrue(stub.requests().contains("GET /matchstats/YOUR_SERVICE_ID/m-2627-01"))
        // Takes the last value because any stored copy is emitted before the fetched stats.
        assertEquals(2, online.values().last().liveData.homeScore)
        val database = WbaDatabase.getInstance(context)
        // The stats are stored under the match id used for the request.
        val stored = database.getMatchDao2().findById("m-2627-01").subscribeOn(Schedulers.io()).blockingGet() as StatsFeed
        assertEquals("Albion v Rovers", stored.matchInfo.description)
        // The stats' match is also kept as a Match under its external id.
        val match = database.getMatchDao().getMatchById("m-2627-01").subscribeOn(Schedulers.io()).blockingGet() as Match
        assertEquals("Played", match.liveData.matchStatus)

        stub.stop()
        // Asks again with the stub stopped; the value must now come from the database.
        val offline = IoGate.load { FensatroDataSource(context).getStats("m-2627-01") }.test()
        IoGate.open()
        offline.awaitTerminalEvent(20, TimeUnit.SECONDS)

        offline.assertValueCount(1)
        assertEquals("Albion v Rovers", offline.values()[0].matchInfo.description)
        // The stored stats are emitted and the failed fetch still counts as one error.
        assertEquals(1, offline.errorCount())
    }
}
