package standings

import android.content.Context
import app.base.FeedApplyFunction
import app.feed.DataBootstrap
import app.feed.FixtureStore
import app.feed2.FeedRepository
import app.feed2.FensaTroDatabaseProvider
import app.feed2.FensatroDatabase
import app.list.ListItem
import club.ClubLeagueListRepository
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rankings.RankingItem
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The match centre's league table: the rows around the club's team in the match's competition. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandingsCacheTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the feed and stats URL settings.
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        CacheManager.appConfig.statsUrl = stub.baseUrl()
        WbaDatabase.instance = null
        FeedRepository.instance = null
        FensatroDatabase.instance = null
        FixtureStore.instance = null
        ClubLeagueListRepository.instance = null
        // The start loads the configuration, whose team codes mark the club's rows.
        FensaTroDatabaseProvider.instance = FensaTroDatabaseProvider(context).also { provider ->
            provider.observeFeed().doOnNext { FeedApplyFunction(provider)(it) }.test().await(20, TimeUnit.SECONDS)
        }
        FixtureStore.getInstance(context).itemsSubject.filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
        CacheManager.appConfig.statsUrl = ""
    }

    private fun rows(matchId: String): List<String> {
        val items = DataBootstrap(context).loadRankings(matchId)!!.filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        return (items.single() as ListItem.LeagueTableCarousel).table.rows.map {
            when (it) {
                is RankingItem.CalendarRow -> it.calendar.name
                is RankingItem.HighlightedRow -> "*" + it.ranking.contestantCode
                is RankingItem.RankingRow -> it.ranking.contestantCode
            }
        }
    }

    @Test
    fun tableOfTheMatchCompetitionShowsTheClubsRowsOnly() {
        // League: the club is second of three, between the leader and the third.
        assertEquals(listOf("League 2026/27", "CTY", "*WBA", "ROV"), rows("m-2627-05"))
        // Cup: only the group the club plays in.
        assertEquals(listOf("Cup 2026/27", "*WBA", "ROV", "FUL"), rows("m-2627-06"))
    }
}
