/*
 * Robolectric test of the league carousel. After a start against StandIn's server and the
 * metaconfiguration load, the ViewPager2 must hold two pages, and moving to the second page must
 * set the action-bar title. Binding the first page by hand must give its team names in rank order.
 */
package com.garlavo.efl0035.ui.leagueTable.league_carousel

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.feed2.FensaTroDatabaseProvider
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import com.garlavo.efl0035.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeagueCarouselActivityTest {

    @Test
    fun showsATablePagePerLeagueWithThePageTitle() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            AppStart.start()
            assertTrue(AppStart.idleUntil(20000) { FensaTroDatabaseProvider.instance?.metaconfigFeed != null })
            // The activity is created only after the metaconfiguration is in, so its pages are
            // built from loaded data.
            val activity = Robolectric.buildActivity(LeagueCarouselActivity::class.java).setup().get()
            val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
            assertTrue(AppStart.idleUntil(20000) { pager.adapter?.itemCount == 2 })
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pager_indicator).visibility)

            // The page is switched without smooth scrolling, then the test idles, so the title can
            // change to the second page's.
            pager.setCurrentItem(1, false)
            AppStart.idleUntil(500) { false }
            assertEquals("Cup 2026/27", activity.supportActionBar!!.title)

            // The first page lists the league's teams in rank order.
            val adapter = pager.adapter!!
            // The first page is created and bound directly through the adapter, outside the pager,
            // so its rows can be read without any layout pass.
            val page = adapter.createViewHolder(FrameLayout(activity), 0)
            adapter.bindViewHolder(page, 0)
            val rows = page.itemView.findViewById<android.view.ViewGroup>(R.id.container_rows)
            // The loop starts at 1, so the first child of container_rows is left out of the names.
            val names = (1 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.lv_name).text.toString() }
            assertEquals(listOf("City", "West Bromwich Albion", "Rovers"), names)
        }
    }
}
