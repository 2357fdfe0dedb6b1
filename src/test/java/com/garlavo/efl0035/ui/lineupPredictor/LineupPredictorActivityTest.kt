/*
 * Robolectric test of the line-up predictor end to end against a StubServer. It waits until
 * FixtureStore holds the match with alias 905, builds that match's summary card in a plain
 * AppCompatActivity and follows the card's click into LineupPredictorActivity. There it picks ten
 * players and then eleven, moves on to Save, and reads the saved line-up back from the server and
 * from the predictions list. LineupPredictionManager.managers is cleared before the start, so the
 * test begins with it empty. The server is stopped in finally whichever assertion fails.
 */
package com.garlavo.efl0035.ui.lineupPredictor

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.FixtureStore
import app.feed.LineupPredictionManager
import app.feed.message.MatchMessage
import app.itemsummary.ItemSummaryAdapter
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.scorePredictors.MatchPredictorListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.Preferences
import stubserver.StubServer
import java.net.URL

/** The line-up predictor as a guest reaches it: the coming match's card, eleven picks, Next, Save; then "Your predictions". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LineupPredictorActivityTest {

    @Test
    fun elevenPlayersAreSavedAsTheLineupAndTenAreRefused() {
        val stub = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(stub.baseUrl())
            LineupPredictionManager.managers.clear()
            AppStart.start()
            val fixtures = FixtureStore.getInstance(AppStart.host)
            assertTrue(AppStart.idleUntil(20_000) { fixtures.getMatchByAlias("905") != null })

            // The coming match's line-up card offers a prediction; a tap opens the predictor.
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // The card comes straight from ItemSummaryAdapter, given a one-item list holding the
            // match, and is created with view type 125, the same type checked on the predictions
            // list at the end.
            val adapter = ItemSummaryAdapter(host, 1080, mutableListOf(MatchMessage(fixtures.getMatchByAlias("905"))), null, null, null, 0)
            val card = adapter.createViewHolder(FrameLayout(host), 125).also { adapter.bindViewHolder(it, 0) }.itemView
            // The test waits for a click listener on the card before reading its label and
            // clicking.
            assertTrue(AppStart.idleUntil(20_000) { card.hasOnClickListeners() })
            assertEquals("Make prediction", card.findViewById<TextView>(R.id.lv_section_bottom).text.toString())
            card.performClick()
            val intent = shadowOf(host).nextStartedActivity
            // The predictor receives the match as the legacy_id extra, which carries the alias
            // 905.
            assertEquals("905", intent.getStringExtra("legacy_id"))

            val activity = Robolectric.buildActivity(LineupPredictorActivity::class.java, intent).setup().get()
            val players = activity.findViewById<RecyclerView>(R.id.recyclerview_player)
            // Eleven rows must be offered before any pick.
            assertTrue(AppStart.idleUntil(20_000) { players.adapter?.itemCount == 11 })
            // A tap on a player's row (the list laid out wide enough for the whole squad).
            fun pick(index: Int) {
                players.measure(View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
                players.layout(0, 0, 20_000, 400)
                players.getChildAt(index).performClick()
                AppStart.idleUntil(200) { false }
            }
            val counter = activity.findViewById<TextView>(R.id.lv_lineup_counter)
            val next = activity.findViewById<View>(R.id.container_button_Next_Save)
            val label = activity.findViewById<TextView>(R.id.lv_button_next_save_label)

            // Ten picks: Next stays off and nothing is sent.
            (0 until 10).forEach { pick(it) }
            // Ten distinct picks must give the counter 10/11.
            assertEquals("10/11 Players Selected", counter.text.toString())
            next.performClick()
            AppStart.idleUntil(500) { false }
            // With ten picks, Next does not advance, so the label still reads Next.
            assertEquals("Next", label.text.toString())

            // The eleventh: Next leads to the formations, Save sends the line-up.
            pick(10)
            assertTrue(AppStart.idleUntil(5_000) { counter.text.toString() == "11/11 Players Selected" })
            next.performClick()
            // With eleven picks, the first click turns the label to Save; the second click on the
            // same view saves.
            assertTrue(AppStart.idleUntil(5_000) { label.text.toString() == "Save" })
            next.performClick()
            // The save is taken as finished once the activity is finishing.
            assertTrue(AppStart.idleUntil(20_000) { activity.isFinishing })
            // The guest's user_uuid preference is the key under which the server stores this
            // prediction.
            val guest = Preferences.getString(AppStart.host, "user_uuid")
            // The server's stored line-up for 905 under that uuid must contain the text of every
            // number from 101 to 111.
            val stored = URL(stub.baseUrl() + "predictions/lineup/905?uuid=" + guest).readText()
            assertTrue(stored, (101..111).all { stored.contains(it.toString()) })

            // "Your predictions" lists the match's line-up card.
            val list = Robolectric.buildActivity(MatchPredictorListActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerview)
            val shown = AppStart.idleUntil(20_000) { list.adapter?.itemCount == 1 }
            // If exactly one card never appears, the failure message lists the item count and each
            // item's view type.
            assertTrue("" + list.adapter?.itemCount + " " + (0 until (list.adapter?.itemCount ?: 0)).map { list.adapter!!.getItemViewType(it) }, shown)
            // The one card must have view type 125, like the match card built above.
            assertEquals(125, list.adapter!!.getItemViewType(0))
        } finally {
            stub.stop()
        }
    }
}
