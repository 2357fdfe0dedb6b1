/*
 * Checks that the club league repository fetches a league table from a stub server, stores it, and
 * serves the stored copy once the server is gone. The first fetch runs with the stub up and the
 * row is read straight from the database. Then the stub stops and a second fetch must still give
 * one value, followed by an error.
 */
package app.base

import android.content.Context
import club.ClubLeagueListRepository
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
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LeagueListRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the stats URL setting.
        CacheManager.appConfig.statsUrl = stub.baseUrl()
        // Dropping the database singleton makes this test open a fresh instance rather than reuse
        // one from an earlier test.
        WbaDatabase.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        // Clears the shared stats URL so later tests do not call a stopped stub.
        CacheManager.appConfig.statsUrl = ""
    }

    @Test
    fun fetchesTheLeagueTableStoresItUnderTheFlaggedIdAndServesTheStoredCopyOffline() {
        val online = ClubLeagueListRepository(context).fetchLeagueList("cal-league-2627", true).test()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)

        online.assertNoErrors()
        assertTrue(stub.requests().contains("GET /standings/cal-league-2627"))
        online.assertValueCount(1)
        // The stored key is the league id followed by "yes", which goes with the true flag passed
        // to fetchLeagueList.
        val stored = WbaDatabase.getInstance(context).leagueListDao().findById("cal-league-2627yes")
            .subscribeOn(Schedulers.io()).blockingGet() as LeagueFeed
        assertEquals("WBA", stored.stage[0].division[0].ranking[1].contestantCode)

        // With the stub stopped the second fetch fails, so its single value can only be the stored
        // copy.
        stub.stop()
        val offline = ClubLeagueListRepository(context).fetchLeagueList("cal-league-2627", true).test()
        offline.awaitTerminalEvent(20, TimeUnit.SECONDS)

        offline.assertValueCount(1)
        assertEquals(3, (offline.values()[0] as LeagueFeed).stage[0].division[0].ranking.size)
        // The stored copy is emitted and the failed fetch is still reported as one error.
        assertEquals(1, offline.errorCount())
    }
}
