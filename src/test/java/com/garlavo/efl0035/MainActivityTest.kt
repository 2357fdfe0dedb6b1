/*
 * The tests check MainActivity against the data served by a StandIn server. Before each test,
 * @Before starts that server, points the app's stored URLs at it and starts a new WbaApplication,
 * so each test runs in what acts as a new process. shown() returns the fragment that the
 * navigation host holds as its primary navigation fragment. texts() collects what the visible
 * views show. The first test covers the start screen and the bottom tabs. The second covers how
 * notification intents, keyed by action_from and value_from_notification, do or do not start
 * activities.
 */
package com.garlavo.efl0035

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.garlavo.efl0035.ui.fixtures.FixturesListFragment
import com.garlavo.efl0035.ui.latest.LatestFragment
import com.garlavo.efl0035.ui.match_centre.GarremexActivity
import com.garlavo.efl0035.ui.more.MoreFragment
import com.garlavo.efl0035.ui.store.StoreFragment
import com.garlavo.efl0035.ui.video.VideoListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityTest {

    /**
     * Set in start() before each test. close() stops the server only when StandIn started one
     * itself, not when it took a URL from the system property.
     */
    private lateinit var standIn: StandIn

    @Before
    fun start() {
        standIn = StandIn.start()
        AppStart.pointAt(standIn.url)
        AppStart.start()
    }

    @After
    fun stop() = standIn.close()

    /**
     * The cast fails if nav_host_fragment is not a NavHostFragment.
     */
    private fun MainActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * A view that is not VISIBLE hides its whole subtree. An empty TextView still adds an empty
     * string, so the list can be non-empty while showing no text.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun opensOnLatestWithTheStandInsCardsAndEachTabShowsItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.shown() is LatestFragment)
        // This waits up to 20 s, running the main looper, until the Latest screen's view has any
        // TextView showing.
        assertTrue(AppStart.idleUntil(20000) { texts(activity.shown()!!.requireView()).isNotEmpty() })
        // The stand-in has a live audio stream: the live button shows once the store has fetched it.
        assertTrue(AppStart.idleUntil(20000) { activity.findViewById<View>(R.id.live_button).visibility == View.VISIBLE })

        val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        val screens = listOf(
            R.id.navigation_fixtures to FixturesListFragment::class.java,
            R.id.navigation_wba_tv to VideoListFragment::class.java,
            R.id.navigationStoreFragment to StoreFragment::class.java,
            R.id.navigationMoreFragment to MoreFragment::class.java,
            R.id.navigation_latest to LatestFragment::class.java
        )
        // The loop ends on the Latest tab, so it also checks that the tab bar can return to the
        // start screen.
        for ((tab, screen) in screens) {
            tabs.selectedItemId = tab
            // The wait's result is ignored. If the fragment never appears, the assert below
            // reports it.
            AppStart.idleUntil(2000) { screen.isInstance(activity.shown()) }
            assertTrue(screen.isInstance(activity.shown()))
        }
    }

    @Test
    fun aPushToTheMatchCentreOpensThatMatchAndAnOpenUrlThatIsNotHttpsOpensNothing() {
        val match = Intent(AppStart.host, MainActivity::class.java)
            .putExtra("action_from", "open_match_center").putExtra("value_from_notification", "m-2627-01")
        val activity = Robolectric.buildActivity(MainActivity::class.java, match).setup().get()
        val opened = shadowOf(activity)
        // peekNextStartedActivity leaves the intent in the queue, so nextStartedActivity on the
        // next line still receives it.
        assertTrue(AppStart.idleUntil(20000) { opened.peekNextStartedActivity() != null })
        val centre = opened.nextStartedActivity
        assertEquals(GarremexActivity::class.java.name, centre.component?.className)
        // The match id from value_from_notification must reach the match centre under the extra
        // fensatro_match_id.
        assertEquals("m-2627-01", centre.getStringExtra("fensatro_match_id"))

        activity.onNewIntent(Intent(AppStart.host, MainActivity::class.java)
            .putExtra("action_from", "open_url").putExtra("value_from_notification", "http://club.example/"))
        // With a condition that is always false, this simply runs the looper for the full 500 ms.
        // Any activity that the intent starts would then be queued.
        AppStart.idleUntil(500) { false }
        // The match centre intent was taken at the line above the class check, so null here means
        // the http URL started nothing.
        assertNull(opened.nextStartedActivity)

        // A push to a player without its value opens nothing.
        activity.onNewIntent(Intent(AppStart.host, MainActivity::class.java).putExtra("action_from", "open_player"))
        AppStart.idleUntil(500) { false }
        assertNull(opened.nextStartedActivity)
    }
}
