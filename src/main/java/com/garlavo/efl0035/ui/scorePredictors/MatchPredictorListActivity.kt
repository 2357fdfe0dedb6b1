package com.garlavo.efl0035.ui.scorePredictors

import analytics.FensatroAnalytics
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.core.view.inputmethod.a_2
import androidx.paging.d
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ScreenHost
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.settings.SettingsActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import feed.ActivityAction
import app.feed.DataManager
import app.feed.SortingObserver
import firebase.FirebaseHolder
import helpers.EventHelpers
import helpers.IdHelpers
import io.reactivex.l_2
import app.itemsummary.ItemSummaryAdapter
import mainthread.UiSchedulers
import observers.ConsumerPair
import sources.EventSource
import subjects.ResultSubject
import threading.WorkSchedulers
import util.DensityUtil

/**
The MatchPredictorListActivity lists the score predictions made by a user.
 */
class MatchPredictorListActivity : ScreenHost() {

    /**
     * Declare variables.
     */
    private var recyclerView: RecyclerView? = null
    private var predictions = mutableListOf<Any?>()
    private var adapter: ItemSummaryAdapter? = null
    private var noContentView: View? = null
    private var progressBarContainer: View? = null
    private var repository: DataManager? = null

    /**
     * Run pre-setup routines and set up the toolbar.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_predictor_list)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.title = "Your Predictions"

        /**
         * Define progress bar and no content view containers.
         */
        progressBarContainer = findViewById(R.id.container_progress_bar)
        noContentView = findViewById(R.id.container_no_content)

        val mainHandler = Handler()

        // DataManager is shared: the first activity to get here creates it with its own context,
        // and later ones reuse that instance.
        if (DataManager.instance == null) {
            synchronized(DataManager::class.java) {
                if (DataManager.instance == null) { DataManager.instance =
                    DataManager(
                        this
                    )
                }
            }
        }
        repository = DataManager.instance

        /**
        Set up the recycler view.
         */
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView?.setHasFixedSize(false)
        recyclerView?.setNestedScrollingEnabled(false)
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = mLayoutManager
        // The adapter receives this same list object. The result handler clears and refills it in
        // place instead of reassigning it, so the list given to the adapter is the one that gets
        // updated.
        predictions = ArrayList(0)
        adapter =
            ItemSummaryAdapter(
                this,
                DensityUtil.densityDpi(),
                predictions,
                null,
                null,
                null,
                1
            )
        recyclerView?.adapter = adapter

    } /* end onCreate(Bundle?) */


    /**
     * Handle settings and back-menu navigation clicks.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        when (menuItem.itemId) {
            android.R.id.home -> finish()
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
        }

        return super.onOptionsItemSelected(menuItem)
    }


    /**
     * Display the loading container and fetch the user prediction data.
     */
    override fun onResume() {
        // The fetch runs on every resume, so the predictions reload when the user returns from
        // SettingsActivity or another screen.
        super.onResume()

        /**
         * Show progress bar while fetching data.
         */
        progressBarContainer?.visibility = View.VISIBLE

        /**
        Fetch user predictions.
         */
        repository?.let {
            // SortingObserver is given fetchResult, and the outcome is consumed through
            // fetchResult below.
            val fetchResult = ResultSubject<Any?>()
            val fetchReferences = mutableListOf<l_2<Any?>?>()
            val fetchInputs = mutableListOf<Any?>();
            fetchReferences.clear()
            // A null store adds a null entry instead of being skipped, so the list always has two
            // slots: the user source first, then the prediction source.
            fetchReferences.add(it.userStore?.let { store ->
                EventSource<Any?>(d(store, 3)).also { source ->
                    source.m(WorkSchedulers.IO).
                    h(WorkSchedulers.COMPUTATION)
                }
            })
            fetchReferences.add(it.predictionStore?.let { store ->
                EventSource<Any?>(a_2(store, 3)).also { source ->
                    source.m(WorkSchedulers.IO).
                    h(WorkSchedulers.COMPUTATION)
                }
            })
            l_2.e(fetchReferences).c(SortingObserver(
                fetchInputs,
                it,
                fetchResult
            ))
            // Clearing before addAll makes each resume replace the list rather than append to it.
            // A result that is not a List leaves the list empty.
            fetchResult.m(WorkSchedulers.IO).
            h(UiSchedulers.mainThread()).c(ConsumerPair<Any?>(
                { result: Any? ->
                    predictions.clear()
                    (result as? List<*>)?.let { predictions.addAll(it) }

                    /**
                     * Update list.
                    */
                    adapter?.notifyDataSetChanged()

                    /**
                     * Remove progress bar container.
                     */
                    progressBarContainer?.visibility = View.GONE

                    }, { errorCodes: Throwable ->

                    /**
                     * Remove progress bar container.
                     */
                    progressBarContainer?.visibility = View.GONE

                    // On failure the previous predictions are not cleared and stay on screen. Only
                    // the progress bar is hidden and the trace printed.
                    errorCodes.printStackTrace()
                },
                ActivityAction(this, 1)))
        }

        /**
        * Analytics
        */
        val analytics = FensatroAnalytics.instance
        val cpid = IdHelpers.randomUuid("toString(...)")
        // The Fensatro and Firebase flags are checked separately, so either event, both, or
        // neither may fire. A new cpid is generated on each resume.
        if (analytics.fensatroEnabled) {
            trackEvent(cpid, CcaEventData().apply {
                EventHelpers.setEventFields(this, "screens", "predictions", "view")
            })
        }
        if (analytics.firebaseEnabled) {
            var event_key = "screens_view_predictions"
            event_key = EventHelpers.regexReplaceAll(" ", "compile(...)", event_key, "_", "replaceAll(...)")
            FirebaseHolder.firebaseAnalytics?.logEvent(event_key, null)
        }
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
