package com.garlavo.efl0035.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.MainActivity
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.fixtures.FixturesListActivity
import com.garlavo.efl0035.ui.leagueTable.league_carousel.LeagueCarouselActivity
import com.garlavo.efl0035.ui.live_scores.MatchesActivity
import com.garlavo.efl0035.ui.myAlbion.MyAlbionActivity
import com.garlavo.efl0035.ui.players.TeamActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The More and Store tabs, as a user reaches them from MainActivity, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreAndMoreTest {

    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        AppStart.pointAt(stub.baseUrl())
        AppStart.start()
    }

    @After
    fun tearDown() {
        stub.stop()
    }

    private fun mainOn(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf()

    private inline fun <reified T : View> find(view: View, test: (T) -> Boolean): T? =
        views(view).filterIsInstance<T>().firstOrNull(test)

    @Test
    fun moreTabCardsOpenTheirScreens() {
        val main = mainOn(R.id.navigationMoreFragment)
        val cards = listOf(R.id.vba_team, R.id.vba_myalbion, R.id.vba_live_scores, R.id.vba_league_table, R.id.vba_fixture_list)
        val screens = cards.map { card ->
            main.findViewById<View>(card).performClick()
            shadowOf(main).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(TeamActivity::class.java, MyAlbionActivity::class.java, MatchesActivity::class.java,
            LeagueCarouselActivity::class.java, FixturesListActivity::class.java).map { it.name }, screens)
        main.findViewById<View>(R.id.vba_ideal_boilers).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://idealboilers.com/"))
    }

    @Test
    fun storeTabShowsTheProductsAndOpensTheirLinks() {
        val main = mainOn(R.id.navigationStoreFragment)
        val products = main.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(AppStart.idleUntil(20000) { texts(products).containsAll(listOf("Home Shirt 26/27", "55.00")) })
        find<View>(products) { it.parent == products && "Home Shirt 26/27" in texts(it) }!!.performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://shop.club.example/home-shirt?"))
        main.findViewById<View>(R.id.vba_match_day_ticket).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://www.club.example/tickets?"))
    }
}
