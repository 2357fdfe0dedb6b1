/*
 * Robolectric test of the live-scores pager. It copies the StubServer's default data into a
 * temporary folder, rewrites the first day id in matches.json to today's date and serves that
 * copy. It then checks that MatchesActivity opens on today with that day's matches, and that
 * tomorrow shows the empty view.
 */
package com.garlavo.efl0035.ui.live_scores

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MatchesActivityTest {

    /**
     * Holds the copied data; the JUnit rule deletes the folder after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Views that are not VISIBLE, and everything under them, give no text, so hidden rows or pages
     * do not count. Empty texts are dropped.
     */
    private fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aLiveScoresDayShowsItsMatchesAndADayWithoutMatchesShowsTheEmptyState() {
        // The stand-in's data, with the day's matches of matches.json played today.
        val data = folder.newFolder("data")
        StubServer.defaultDataDir().copyRecursively(data)
        val today = datetime.DateTimeUtil.now().toLocalDate().toString()
        // Only the first "id" whose value is digits and dashes is replaced, so exactly one day
        // moves to today, written as LocalDate.toString gives it, year-month-day.
        val day = File(data, "matches.json").readText().replaceFirst(Regex("\"id\"\\s*:\\s*\"[0-9-]+\""), "\"id\": \"$today\"")
        File(data, "matches.json").writeText(day)
        val stub = StubServer.start(0, data)
        try {
            AppStart.pointAt(stub.baseUrl())
            AppStart.start()
            val activity = Robolectric.buildActivity(MatchesActivity::class.java).setup().get()
            val pager = activity.findViewById<ViewPager>(R.id.viewpager)
            // The pager opens at index 7, which is today, so index 8 is tomorrow.
            assertEquals(7, pager.currentItem)
            assertEquals("Today", activity.supportActionBar!!.title)
            assertTrue(AppStart.idleUntil(20_000) { texts(pager).containsAll(listOf("West Bromwich Albion", "Rovers")) })

            pager.currentItem = 8
            assertTrue(AppStart.idleUntil(20_000) { "Tomorrow" == activity.supportActionBar!!.title })
            // On a FragmentPagerAdapter, instantiateItem returns the fragment already made for
            // position 8 where one exists, which gives access to its emptyView.
            val tomorrow = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).instantiateItem(pager, 8) as MatchesListFragment
            assertTrue(AppStart.idleUntil(20_000) { tomorrow.emptyView.visibility == View.VISIBLE })
        }
        finally {
            stub.stop()
        }
    }
}
