/*
 * Checks MatchRepository2's match lists for one day against a stub server. It also checks that a
 * day that failed while offline loads again once a network is back. Each test clears the database,
 * list-cache and repository singletons. IoGate holds io work until the test observer subscribes.
 */
package app.feed

import android.content.Context
import android.net.ConnectivityManager
import app.base.IoGate
import app.feed.message.ListEntry
import app.feed2.MatchListCache
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.CacheManager
import stubserver.StubServer

/** The live-score match lists of a day, as MatchesListFragment asks for them by mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MatchRepository2Test {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        // Clearing the list cache keeps a day loaded or failed in another test from being reused.
        MatchListCache.instance = null
        MatchRepository2.instance = null
        IoGate.install()
    }

    @After
    fun tearDown() {
        IoGate.uninstall()
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
    }

    @Test
    fun fullListHasAHeaderPerCompetition() {
        // Mode 110 is the full list for the given date. Empty emissions are filtered out, so the
        // first counted value is the loaded list.
        val rows = IoGate.load { MatchRepository2.getInstance2(context).loadMatches(110, "2026-08-08", null)!! }
            .filter { it.isNotEmpty() }.test()
        IoGate.open()
        rows.awaitCount(1, {}, 20000)

        rows.assertNoErrors()
        // Each competition's header is followed by its matches, and the women's league comes
        // before the league.
        assertEquals(listOf("Women's League", "m-2627-03", "League", "m-2627-01"), rows.values()[0].map {
            when (it) {
                is ListEntry.CompetitionHeader -> it.competition.name
                is ListEntry.MatchItem -> it.match!!.matchInfo.externalId
            }
        })
    }

    @Test
    fun aDayThatFailedOfflineLoadsAgainOnceOnline() {
        // Keeps the current network so it can be restored after the offline part.
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val network = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // The screen subscribes on an io thread, which may come after the failure: it still gets it.
        val failed = MatchRepository2.getInstance2(context).loadMatches(110, "2026-08-08", null)!!
        // Polls up to 5 seconds, 50 ms apart, until the load holds a failure.
        val end = System.currentTimeMillis() + 5000
        while (!failed.hasThrowable() && System.currentTimeMillis() < end) Thread.sleep(50)
        failed.test().assertError(Throwable::class.java)

        // Restores the saved network before asking for the same day again.
        connectivity.setActiveNetworkInfo(network)
        // Asking again for the same day must start a new load rather than hand back the stored
        // failure.
        val rows = IoGate.load { MatchRepository2.getInstance2(context).loadMatches(110, "2026-08-08", null)!! }
            .filter { it.isNotEmpty() }.test()
        IoGate.open()
        rows.awaitCount(1, {}, 20000)

        rows.assertNoErrors()
        // Four rows: two competition headers and two matches, as in the full-list test.
        assertEquals(4, rows.values()[0].size)
    }
}
