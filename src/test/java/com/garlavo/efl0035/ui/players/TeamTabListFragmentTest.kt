/*
 * Checks TeamTabListFragment on its own against a StubServer. The squad for team 1053 is grouped
 * by position with one header per position, each card shows name, surname, position and number,
 * and a tap reports the player to the host. The Host activity adds the fragment to a container
 * with the team id argument and records what onPlayerSelected receives. Before building the host,
 * the test points CacheManager's feed URL at the server and clears the database and both
 * repository singletons. When the test ends, the feed URL is reset to an empty string.
 */
package com.garlavo.efl0035.ui.players

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import settings.CacheManager
import stubserver.StubServer
import items.FeedItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeamTabListFragmentTest {

    /** Hosts the squad list as the team screen does and keeps the row a tap selects. */
    class Host : AppCompatActivity(), TeamTabListFragment.TeamTabListListener, TeamTabListFragment.CarouselListener {
        /**
         * Stays null until the fragment reports a tap, and the test reads it after clicking a row.
         */
        var selected: FeedItem? = null
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The frame takes the id R.id.container so the fragment can be added to it by that id.
            setContentView(FrameLayout(this).apply { id = R.id.container })
            // The fragment reads current_team_id from its arguments, and the test later looks for
            // this id in the server's request log.
            val fragment = TeamTabListFragment().apply { arguments = Bundle().apply { putString("current_team_id", "1053") } }
            // commitNow adds the fragment synchronously, so its view exists when onCreate returns.
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNow()
        }
        override fun onPlayerSelected(selectedPlayer: FeedItem) { selected = selectedPlayer }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun squadIsListedByPositionAndACardReportsItsPlayer() {
        val stub = StubServer.start(0, StubServer.defaultDataDir())
        try {
            // What the start does with the feed URL setting; the squad caches are new.
            CacheManager.appConfig.feedUrl = stub.baseUrl()
            // The database singleton is cleared along with the repositories, so the squad comes
            // from the server rather than from rows that were already stored.
            WbaDatabase.instance = null
            app.feed2.PlayersRepository.instance = null
            app.feed.PlayersRepository.instance = null
            val host = Robolectric.buildActivity(Host::class.java).setup().get()
            val list = host.findViewById<RecyclerView>(R.id.recyclerview)
            assertTrue(AppStart.idleUntil(20_000) { (list.adapter?.itemCount ?: 0) > 0 })
            // Rows are only child views after a layout pass. The list is given a width of exactly
            // 1080 and a height of up to 20000, so the whole squad can be laid out and read in one
            // go.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 20_000)
            val shown = texts(list)
            // Each position's header once, goalkeepers to forwards, then its players' cards (name, surname, position, number) by number.
            assertEquals(listOf("Goalkeeper", "Alex", "Palmer", "Goalkeeper", "1", "Defender", "Kyle", "Hart", "Defender", "2",
                "Owen", "Lowe", "Defender", "3", "Chris", "Mensah", "Defender", "5", "Ben", "Shaw", "Defender", "6", "Jordan", "Bishop", "Defender", "8",
                "Midfielder", "Dan", "Reid", "Midfielder", "4", "Leo", "Grant", "Midfielder", "7",
                "Forward", "Sam", "Carter", "Forward", "9", "Ryan", "Moss", "Forward", "10", "Tom", "Price", "Forward", "11"), shown)
            // The list's title for this team.
            assertEquals("Men's Team", host.findViewById<TextView>(R.id.lv_title).text.toString())

            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Palmer") }.performClick()
            // The tapped row's item must be a FeedItem.Player, and its person carries the external
            // id.
            assertEquals("x-1", (host.selected as FeedItem.Player).person.fieldCcExternalId)
            // Confirms that the squad was fetched for the team id passed in the arguments.
            assertTrue(stub.requests().contains("GET /players/1053"))
        } finally {
            stub.stop()
            // Reset in the finally block so the setting does not keep this server's address after
            // the server has stopped.
            CacheManager.appConfig.feedUrl = ""
        }
    }
}
