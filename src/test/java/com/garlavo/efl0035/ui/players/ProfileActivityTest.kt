/*
 * Walks from a player's card on TeamActivity to ProfileActivity and on to the player's shop link,
 * against a StubServer's data. The test clears both PlayersRepository singletons before building
 * the team screen, so they are created again for this server. It forces a measure and layout on
 * the team list so its rows exist as child views, then taps the row and builds the profile from
 * the captured intent. Finally it checks the link that the shop container starts.
 */
package com.garlavo.efl0035.ui.players

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileActivityTest {

    /**
     * Ignores visibility and drops empty strings, so blank labels never take part in the
     * comparisons.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPlayersCardOnTheTeamScreenOpensTheProfileAndItsShopLink() {
        val stub = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(stub.baseUrl())
            AppStart.start()
            // Both repository singletons are cleared so that each is created again against this
            // test's server.
            app.feed2.PlayersRepository.instance = null
            app.feed.PlayersRepository.instance = null
            val team = Robolectric.buildActivity(TeamActivity::class.java).setup().get()
            val list = team.findViewById<RecyclerView>(R.id.recyclerview)
            assertTrue(AppStart.idleUntil(20_000) { (list.adapter?.itemCount ?: 0) > 0 })
            // Without a layout pass the RecyclerView has no child views. A width of exactly 1080
            // and a height of up to 20000 lets rows further down be laid out too, so the player's
            // row can be found among the children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 20_000)
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Palmer") }.performClick()

            val opened = shadowOf(team).nextStartedActivity
            assertEquals(ProfileActivity::class.java.name, opened.component!!.className)
            // The profile is chosen by the player's external id, passed as person_id.
            assertEquals("x-1", opened.getStringExtra("person_id"))
            val profile = Robolectric.buildActivity(ProfileActivity::class.java, opened).setup().get()
            val shown = texts(profile.window.decorView)
            // The first name, surname and shirt number each appear somewhere in the window's text.
            assertTrue(shown.containsAll(listOf("Alex", "Palmer", "1")))

            // His shop link opens with the campaign's UTM parameters.
            profile.findViewById<View>(R.id.container_shop).performClick()
            // The started intent's data is the shop address with the campaign's UTM query
            // parameters added.
            assertEquals("https://shop.club.example/shirts/palmer?utm_source=ExampleApp&utm_medium=app&utm_campaign=android",
                shadowOf(profile).nextStartedActivity.dataString)
        } finally {
            stub.stop()
        }
    }
}
