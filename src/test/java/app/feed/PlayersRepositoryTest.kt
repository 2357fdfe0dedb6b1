/*
 * Builds the first-team squad rows from the stub server and checks their order. IoGate is
 * installed in setUp and removed in tearDown. The load is built through IoGate.load and subscribed
 * before IoGate.open() releases it, so the subscriber is attached before any io work runs.
 */
package app.feed

import android.content.Context
import app.base.IoGate
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import items.FeedItem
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

/** The squad list of the team tab: sponsor, players under their position headers, secondary sponsors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayersRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        // The feed2 PlayersRepository singleton and the database are cleared, so each run builds
        // its rows from a fresh fetch.
        app.feed2.PlayersRepository.instance = null
        IoGate.install()
    }

    @After
    fun tearDown() {
        IoGate.uninstall()
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
    }

    @Test
    fun squadRowsArePlayersUnderPositionHeadersBetweenTheSponsors() {
        val rows = IoGate.load { PlayersRepository(context).loadPlayers("first-team") }
            .filter { it.isNotEmpty() }.test()
        IoGate.open()
        rows.awaitCount(1, {}, 20000)

        rows.assertNoErrors()
        // Each row is reduced to a label by its type. A type outside the four handled shows as "?"
        // and fails the comparison. The last label counts the secondary sponsors instead of naming
        // them.
        assertEquals(listOf("sponsor", "Goalkeeper", "Palmer", "Defender", "Bishop", "Forward", "Carter", "sponsors 1"), rows.values()[0].map {
            when (it) {
                is FeedItem.Sponsor -> "sponsor"
                is FeedItem.Section -> it.title
                is FeedItem.Player -> it.person.fieldCcLastName
                is FeedItem.SecondarySponsors -> "sponsors " + it.sponsors.size
                else -> "?"
            }
        })
    }
}
