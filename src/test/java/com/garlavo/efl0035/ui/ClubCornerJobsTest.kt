/*
 * Robolectric tests that drive MainActivity's bottom-navigation tabs, and the screens reached from
 * them, against a StubServer that setUp starts and tearDown stops. Each test opens MainActivity on
 * a tab through mainOn and clicks views. It then follows the recorded Intent by hand through
 * opened, because Robolectric records started activities without launching them. Content arrives
 * asynchronously, so checks poll with AppStart.idleUntil over text gathered by walking the view
 * tree with texts, views and find.
 */
package com.garlavo.efl0035.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.awestbrom_lib.wba_widgets.WbaPollCardElement
import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizQuestionElement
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
import java.time.Duration

/** The More and Store tabs, the quiz corner, Club Info and the Latest tab's poll card, as a user reaches them from MainActivity, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClubCornerJobsTest {

    /**
     * Set afresh for every test; its baseUrl is the URL AppStart is pointed at, and the quiz test
     * reads its requests() log.
     */
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // pointAt comes before start, so the start loads from this test's server.
        AppStart.pointAt(stub.baseUrl())
        AppStart.start()
    }

    @After
    fun tearDown() {
        stub.stop()
    }

    /**
     * Builds MainActivity through its full setup lifecycle and selects the given bottom-navigation
     * item. It then idles the main looper, so work posted by the tab switch has run before the
     * caller looks up views.
     */
    private fun mainOn(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Opens the screen that the last click asked for, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> opened(from: Activity): T {
        // nextStartedActivity removes the recorded Intent it returns, so each call follows exactly
        // one click. The Intent's component must be explicit or the !! throws. The cast to
        // Class<T> is unchecked, so a wrong T fails only when the result is used.
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Collects the text of every TextView under the view, depth-first in child order, including
     * empty and hidden ones; other leaf views contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Lists the view itself and then every descendant in depth-first pre-order, so a search over
     * this list meets outer views before inner ones.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf()

    /**
     * Returns the first view of type T, in pre-order, that passes the test, or null if none does.
     */
    private inline fun <reified T : View> find(view: View, test: (T) -> Boolean): T? =
        views(view).filterIsInstance<T>().firstOrNull(test)

    @Test
    fun moreTabCardsOpenTheirScreens() {
        val main = mainOn(R.id.navigationMoreFragment)
        val cards = listOf(R.id.vba_team, R.id.vba_myalbion, R.id.vba_live_scores, R.id.vba_league_table, R.id.vba_fixture_list)
        // Each click is followed by one read of the started class name, so the resulting list
        // lines up index by index with the card ids above.
        val screens = cards.map { card ->
            main.findViewById<View>(card).performClick()
            shadowOf(main).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(TeamActivity::class.java, MyAlbionActivity::class.java, MatchesActivity::class.java,
            LeagueCarouselActivity::class.java, FixturesListActivity::class.java).map { it.name }, screens)
        // This card opens a web address, not a screen, so it is checked by the prefix of the
        // Intent's data.
        main.findViewById<View>(R.id.vba_ideal_boilers).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://idealboilers.com/"))
    }

    @Test
    fun storeTabShowsTheProductsAndOpensTheirLinks() {
        val main = mainOn(R.id.navigationStoreFragment)
        val products = main.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits until the list has bound both the product name and its price text.
        assertTrue(AppStart.idleUntil(20000) { texts(products).containsAll(listOf("Home Shirt 26/27", "55.00")) })
        // parent == products picks the row view itself, the direct child of the RecyclerView, so
        // the click goes to the whole row instead of a TextView inside it.
        find<View>(products) { it.parent == products && "Home Shirt 26/27" in texts(it) }!!.performClick()
        // The link is compared only up to the start of its query, so the query parameters are not
        // checked.
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://shop.club.example/home-shirt?"))
        main.findViewById<View>(R.id.vba_match_day_ticket).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://www.club.example/tickets?"))
    }

    @Test
    fun quizCornerQuizIsAnsweredToItsResult() {
        val main = mainOn(R.id.navigationMoreFragment)
        main.findViewById<View>(R.id.vba_myalbion).performClick()
        // Each hop, from the More tab to the card, to the quiz corner, to the quiz, reads the
        // Intent recorded by the activity before it.
        val myAlbion = opened<Activity>(main)
        myAlbion.findViewById<View>(R.id.vba_quiz_corner).performClick()
        val corner = opened<Activity>(myAlbion)
        val list = corner.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(AppStart.idleUntil(20000) { "Pre-season quiz" in texts(list) })
        find<View>(list) { it.parent == list && "Pre-season quiz" in texts(it) }!!.performClick()
        val quiz = opened<Activity>(corner)
        val cards = quiz.findViewById<RecyclerView>(R.id.recycler_view)
        // The stored copy and the server's each load the quiz afresh: answer once the server's is in.
        assertTrue(AppStart.idleUntil(20000) { "GET /contentreferences" in stub.requests() && "Which year was the club founded?" in texts(cards) })
        // This extra second of idling, with a condition that never holds, lets the later load
        // settle, so the answers land on the cards that stay.
        AppStart.idleUntil(1000) { false }

        // Waits for the question text and clicks the first WbaQuizQuestionElement that contains
        // the choice. It then advances the main looper's clock by two seconds, so work the answer
        // posts with a delay runs before the next question is looked for.
        fun answer(question: String, choice: String) {
            assertTrue(AppStart.idleUntil(20000) { question in texts(cards) })
            find<WbaQuizQuestionElement>(cards) { choice in texts(it) }!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        answer("Which year was the club founded?", "1878")
        answer("What is the stadium's capacity band?", "Under 10,000")
        // The result text 1/2 is what these two answers must produce.
        assertTrue(AppStart.idleUntil(20000) { "1/2" in texts(cards) })
    }

    @Test
    fun clubInfoListsTheClubsContentAndOfflineTheStoredCopy() {
        // Walks the whole path from the More tab to the Club Info list on every call, so the
        // second call builds fresh screens after the new start.
        fun clubInfo(): RecyclerView {
            val main = mainOn(R.id.navigationMoreFragment)
            main.findViewById<View>(R.id.vba_myalbion).performClick()
            val myAlbion = opened<Activity>(main)
            myAlbion.findViewById<View>(R.id.vba_club_info).performClick()
            return opened<Activity>(myAlbion).findViewById(R.id.recyclerview)
        }
        val content = listOf("Report: City 1-1 Albion", "Contact the club", "The Hawthorns: getting here")
        val online = clubInfo()
        assertTrue(AppStart.idleUntil(20000) { texts(online).containsAll(content) })
        // A new start with no network: the stored feed.
        AppStart.start()
        // The active network is cleared after the start but before Club Info is opened. The
        // screen's load therefore sees no connection, and the same content must come from the
        // stored feed.
        shadowOf(AppStart.host.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = clubInfo()
        assertTrue(AppStart.idleUntil(20000) { texts(offline).containsAll(content) })
    }

    @Test
    @Config(qualifiers = "h4000dp") // a screen tall enough to show every Latest card
    fun latestPollTakesTheVoteShowsTalliesAndKeepsTheChoice() {
        // Finds, in the Latest list, the poll choice card whose texts include the label, or
        // returns null while that card is not bound.
        fun choice(main: MainActivity, label: String) =
            find<WbaPollCardElement>(main.findViewById<RecyclerView>(R.id.recyclerview)) { label in texts(it) }
        val main = mainOn(R.id.navigation_latest)
        // The test waits for a click listener on the choice before voting.
        assertTrue(AppStart.idleUntil(20000) { choice(main, "Captain")?.hasOnClickListeners() == true })
        // The spinner is looked up from the choice's grandparent, so it belongs to the poll that
        // holds this choice.
        val spinner = (choice(main, "Captain")!!.parent.parent as View).findViewById<View>(R.id.container_spinner)
        assertEquals(View.GONE, spinner.visibility)
        choice(main, "Captain")!!.performClick()
        // The spinner shows while the vote is on its way, and goes once it is answered.
        assertEquals(View.VISIBLE, spinner.visibility)
        // With only this vote cast, Captain must reach 100% and Striker read 0%.
        assertTrue(AppStart.idleUntil(20000) { choice(main, "Captain")?.lv_vote_percentage?.text == "100%" })
        assertEquals(View.GONE, spinner.visibility)
        assertEquals("0%", choice(main, "Striker")!!.lv_vote_percentage!!.text.toString())

        // Back on the Latest tab later (the vote and the results are stored on threads of their own),
        // the card shows the user's choice and takes no second vote.
        AppStart.idleUntil(2000) { false }
        // A second MainActivity stands for the return to the tab. On it, Captain must show its
        // icon and have no click listener, so no second vote can be sent.
        val again = mainOn(R.id.navigation_latest)
        assertTrue(AppStart.idleUntil(20000) { choice(again, "Captain")?.iw_icon?.visibility == View.VISIBLE })
        assertTrue(choice(again, "Captain")!!.hasOnClickListeners().not())
    }
}
