/*
 * Robolectric test of the match centre. After a start against StandIn's server, and once
 * FixtureStore has a current index, GarremexActivity is opened with the ids a fixtures row sends.
 * The test checks the header texts, the three tab titles, the kinds of feed items, the ranks in
 * the league-table card, and text on the second and third pages.
 */
package com.garlavo.efl0035.ui.match_centre

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.feed.FixtureStore
import app.list.ListItem
import app.obtara.ObtaRaFragment
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import com.garlavo.efl0035.StandIn
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rankings.RankingItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GarremexActivityTest {

    /**
     * Views that are not VISIBLE, and their children, give no text; empty texts are dropped.
     */
    private fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun matchCentreShowsTheHeaderAndItsFeedCommentaryAndStatsTabs() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            val app = AppStart.start()
            // A currentIndex other than -1 is taken as the fixtures having loaded.
            assertTrue(AppStart.idleUntil(20_000) { FixtureStore.getInstance(app).currentIndex != -1 })
            // The intent a fixtures row sends.
            val intent = Intent(RuntimeEnvironment.getApplication(), GarremexActivity::class.java)
                .putExtra("fensatro_match_id", "m-2627-01").putExtra("match_id", "m-2627-01")
            val activity = Robolectric.buildActivity(GarremexActivity::class.java, intent).setup().get()
            val header = activity.findViewById<View>(R.id.container_header_internal)
            // The header must show the texts 2 and 1 and the ground's name, in any order.
            assertTrue(AppStart.idleUntil(20_000) { texts(header).containsAll(listOf("2", "1", "The Hawthorns")) })

            val tabs = activity.findViewById<TabLayout>(R.id.tabs)
            assertEquals(listOf("Match Feed", "Commentary", "Stats"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            val pager = activity.findViewById<ViewPager>(R.id.view_pager)
            // The match feed: the overview, the line-up card, the match report and the league table.
            val feed = activity.supportFragmentManager.fragments.first { it is ObtaRaFragment } as ObtaRaFragment
            // Items are compared by simple class name with containsAll, so the check holds
            // whatever other items lie between them.
            assertTrue(AppStart.idleUntil(20_000) { (feed.items as List<Any>).map { it.javaClass.simpleName }.containsAll(listOf("ObtaRa", "Lineup", "NewsMessage", "LeagueTableCarousel")) })
            // The league table card around the club, 2nd: the leader, the club and the 3rd.
            val table = (feed.items as List<Any>).filterIsInstance<ListItem.LeagueTableCarousel>().single().table.rows
            // Each row's rank is read from either a RankingRow or a HighlightedRow. Any other kind
            // of row gives null and is dropped by mapNotNull, so only ranked rows are compared.
            assertEquals(listOf(1, 2, 3), table.mapNotNull { ((it as? RankingItem.RankingRow)?.ranking ?: (it as? RankingItem.HighlightedRow)?.ranking)?.rank })
            // After each page switch, the test waits for that page's text: commentary for page 1,
            // stats for page 2.
            pager.currentItem = 1
            assertTrue(AppStart.idleUntil(20_000) { texts(pager).contains("Albion lead through a header from the corner.") })
            pager.currentItem = 2
            assertTrue(AppStart.idleUntil(20_000) { texts(pager).contains("Possession") })
        }
    }
}
