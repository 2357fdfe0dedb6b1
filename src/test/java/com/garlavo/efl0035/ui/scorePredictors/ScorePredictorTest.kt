/*
 * Exercises the score predictor card of a coming match and the list of a guest's predictions,
 * against a StubServer. start points the app at the server and waits until FixtureStore holds the
 * match with alias 905. card then binds that match into a fresh ItemSummaryAdapter view holder of
 * type 122, hosted by a plain AppCompatActivity. Each test waits until the card has a click
 * listener before tapping it. It then drives the dialog's WbaScorePredictorView by calling its
 * pickers' listeners and clicking its save button directly.
 */
package com.garlavo.efl0035.ui.scorePredictors

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.FixtureStore
import app.feed.message.MatchCardItem
import app.itemsummary.ItemSummaryAdapter
import app.list.ListItem
import com.garlavo.awestbrom_lib.wba_widgets.WbaScorePredictorView
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prefs.Preferences
import stubserver.StubServer

/** The score predictor card of a coming match and the "Your predictions" list, for a guest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScorePredictorTest {

    /**
     * Returns the store only once the match is present, so card can read it without getting null.
     */
    private fun start(stub: StubServer): FixtureStore {
        AppStart.pointAt(stub.baseUrl())
        AppStart.start()
        val fixtures = FixtureStore.getInstance(AppStart.host)
        assertTrue(AppStart.idleUntil(20_000) { fixtures.getMatchByAlias("905") != null })
        return fixtures
    }

    /** Binds the match's score predictor card (type 122) as the Latest list does. */
    private fun card(host: AppCompatActivity, fixtures: FixtureStore): View {
        // The list holds only the match card, so the card binds at position 0. The width is 1080,
        // and the other arguments are null or 0.
        val adapter = ItemSummaryAdapter(host, 1080, mutableListOf<ListItem?>(MatchCardItem(fixtures.getMatchByAlias("905"))), null, null, null, 0)
        // createViewHolder for type 122 followed by bindViewHolder at position 0 gives the bound
        // card's view without any RecyclerView.
        return adapter.createViewHolder(FrameLayout(host), 122).also { adapter.bindViewHolder(it, 0) }.itemView
    }

    @Test
    fun cardSavesTheScorePickedInItsDialogAndShowsIt() {
        val stub = StubServer.start(0, StubServer.defaultDataDir())
        try {
            val fixtures = start(stub)
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val card = card(host, fixtures)
            // A coming match with no prediction yet: the card offers one.
            assertTrue(AppStart.idleUntil(20_000) { card.hasOnClickListeners() })
            // The bottom label reads Make prediction before anything is saved and Edit prediction
            // afterwards, which the test waits on later.
            val bottom = card.findViewById<TextView>(R.id.lv_section_bottom)
            assertEquals("Make prediction", bottom.text.toString())

            card.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val predictor = dialog.findViewById<WbaScorePredictorView>(R.id.wba_scorepredictor_view)
            // Calling the pickers' listeners directly has the same effect as choosing 3 for the
            // home side and 1 for the away side.
            predictor.numberPicker_home!!.listerner!!.onValueSelected("3")
            predictor.numberPicker_away!!.listerner!!.onValueSelected("1")
            predictor.container_button_save!!.performClick()

            // The two waits run in turn: first the dialog closes, then the card's label changes.
            assertTrue(AppStart.idleUntil(20_000) { !dialog.isShowing })
            assertTrue(AppStart.idleUntil(20_000) { bottom.text == "Edit prediction" })
            // The user's picks show in the card's own score fields.
            assertEquals("3", card.findViewById<TextView>(R.id.home_score_user).text.toString())
            assertEquals("1", card.findViewById<TextView>(R.id.away_score_user).text.toString())
        } finally {
            stub.stop()
        }
    }

    @Test
    fun yourPredictionsListsTheMatchesPredicted() {
        val stub = StubServer.start(0, StubServer.defaultDataDir())
        try {
            // A guest on a first use: the app keeps the uid that the stand-in gives the prediction.
            val fixtures = start(stub)
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val card = card(host, fixtures)
            assertTrue(AppStart.idleUntil(20_000) { card.hasOnClickListeners() })
            card.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            // Saving without picking any score still creates a prediction for this guest, and the
            // list below shows it.
            dialog.findViewById<WbaScorePredictorView>(R.id.wba_scorepredictor_view).container_button_save!!.performClick()
            assertTrue(AppStart.idleUntil(20_000) { !dialog.isShowing })
            // The uid the server gave the guest's prediction is kept under user_uuid.
            assertEquals("guest-1", Preferences.getString(AppStart.host, "user_uuid"))

            val activity = Robolectric.buildActivity(MatchPredictorListActivity::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
            // The predictions list holds exactly the one saved match.
            assertTrue(AppStart.idleUntil(20_000) { list.adapter?.itemCount == 1 })
            // The progress bar is hidden once the list has loaded.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.container_progress_bar).visibility)
            // The row uses the same view type, 122, as the card in the Latest list.
            assertEquals(122, list.adapter!!.getItemViewType(0))
        } finally {
            stub.stop()
        }
    }
}
