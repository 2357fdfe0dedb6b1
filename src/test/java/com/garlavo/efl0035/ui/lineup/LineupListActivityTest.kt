/*
 * Robolectric test of the line-up list for one match. After a start against StandIn's server, it
 * replaces ContentManager's instance with a fresh one and waits until that manager knows player
 * x-1. It then opens LineupListActivity with a match_id extra, lays the list out so the rows are
 * bound, and checks the team and section texts. A click on player x-1's row must start
 * ProfileActivity with that person id.
 */
package com.garlavo.efl0035.ui.lineup

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.ContentManager
import app.lineuprows.LineupItem
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import com.garlavo.efl0035.StandIn
import com.garlavo.efl0035.ui.players.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LineupListActivityTest {

    /**
     * Collects non-empty TextView texts depth-first; visibility is not checked.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun lineUpsListBothTeamsAndAPlayerWithABioOpensTheProfile() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            val app = AppStart.start()
            // The squad that the content manager loads at start tells which players have a bio.
            ContentManager.instance = null
            val manager = ContentManager(app).also { ContentManager.instance = it }
            // A non-null findPerson result for x-1 shows that the squad has loaded.
            assertTrue(AppStart.idleUntil(20_000) { manager.api.findPerson("x-1") != null })
            // The intent the match centre's line-up card sends.
            val intent = Intent(RuntimeEnvironment.getApplication(), LineupListActivity::class.java).putExtra("match_id", "m-2627-01")
            val activity = Robolectric.buildActivity(LineupListActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
            assertTrue(AppStart.idleUntil(20_000) { (list.adapter?.itemCount ?: 0) > 0 })
            // The list is measured at 1080 wide and up to 40000 high and then laid out, so the
            // RecyclerView creates views for its rows. Without layout it would have no children
            // and no view holders to find.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40_000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 40_000)

            val shown = texts(list)
            assertTrue(shown.toString(), shown.containsAll(listOf("West Bromwich Albion", "Rovers", "Substitutes", "Match Officials")))
            val items = activity.adapter.items
            // The position comes from the adapter's item list. If x-1 is absent, indexOfFirst
            // gives -1 and the !! below fails, as it also does when the row is not bound.
            val palmer = items.indexOfFirst { it is LineupItem.PlayerItem && it.player?.playerId == "x-1" }
            list.findViewHolderForAdapterPosition(palmer)!!.itemView.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ProfileActivity::class.java.name, started.component!!.className)
            assertEquals("x-1", started.getStringExtra("person_id"))
        }
    }
}
