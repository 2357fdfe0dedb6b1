/*
 * Feeds a match's stats, fetched from the stub server set as the stats URL, through StatsObserver
 * into a CategorizedListCallback that emits rows into an Observable, then checks the single row
 * produced. setUp clears the database and the MatchRepository singleton, so the rows come from
 * this fetch alone.
 */
package app.feed

import android.content.Context
import app.feed.message.MatchItemsMessage
import app.feed2.FensatroDataSource
import app.feed2.MatchRepository
import app.list.ListItem
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The stats tab's rows: a match's stats feed becomes home/away items of the known stat types, in table order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatsRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.statsUrl = stub.baseUrl()
        WbaDatabase.instance = null
        MatchRepository.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.statsUrl = ""
    }

    @Test
    fun statsFeedBecomesOneRowOfKnownStatsInTableOrder() {
        // What StatsFeedSource does when no feed is cached.
        val rows = Observable.create<List<ListItem>> { emitter ->
            FensatroDataSource(context).getStats("m-2627-01")
                .subscribe(StatsObserver(StatsRepository(context), CategorizedListCallback(ArrayList(), "m-2627-01", emitter), false))
        }.test()
        // Waits up to 20 seconds for the stream to finish.
        rows.awaitTerminalEvent(20, TimeUnit.SECONDS)

        rows.assertNoErrors()
        // single().single() needs exactly one emitted list holding exactly one row, a
        // MatchItemsMessage whose items are the stats.
        val stats = (rows.values().single().single() as MatchItemsMessage).items!!
        // Titles are compared in order, so a reordered or extra stat fails the check.
        assertEquals(listOf("Possession", "Corner taken", "Total scoring att"), stats.map { it.title })
        // Each stat keeps its values by side under the keys home and away. The possession pair
        // adds up to 100.
        assertEquals(listOf("58.3", "41.7"), listOf(stats[0].values["home"], stats[0].values["away"]))
    }
}
