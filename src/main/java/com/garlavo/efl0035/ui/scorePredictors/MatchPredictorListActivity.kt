package com.garlavo.efl0035.ui.scorePredictors

import analytics.FensatroAnalytics
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ScreenHost
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.settings.SettingsActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import app.feed.AccessTokenProvider
import app.feed.PredictorRunnable
import app.feed.DataManager
import app.feed.ScorePredictionLoader
import app.feed.ScorePredictionLoader2
import app.feed.SortingObserver
import app.feed.message.MatchMessage
import app.feed2.LineupPredictionRepository
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import io.reactivex.Observable
import app.itemsummary.ItemSummaryAdapter
import app.list.ListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import display.DensityUtil
import prefs.Preferences

/**
The MatchPredictorListActivity lists the score predictions made by a user.
 */
class MatchPredictorListActivity : ScreenHost() {

    /**
     * Declare variables.
     */
    private var recyclerView: RecyclerView? = null
    private var predictions = mutableListOf<ListItem?>()
    var adapter: ItemSummaryAdapter? = null
    var noContentView: View? = null
    var progressBarContainer: View? = null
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
                DensityUtil.currentDensity(),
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
            // fetchResult below. It is subscribed on io, maybe after SortingObserver has completed it,
            // so it replays the sorted list (a completed BehaviorSubject would give no list).
            val fetchResult = ReplaySubject.create<List<ListItem>>()
            val fetchReferences = mutableListOf<Observable<List<ListItem>>?>()
            val fetchInputs = ArrayList<ListItem>();
            fetchReferences.clear()
            // A null store adds a null entry instead of being skipped, so the list always has two
            // slots: the user source first, then the prediction source.
            val userId = currentUserId()
            // The user's score predictions, as score predictor cards.
            fetchReferences.add(it.userStore?.let { store ->
                Observable.create<List<ListItem>> { emitter ->
                    val cards = ScorePredictionLoader2(ArrayList(), emitter, store)
                    if (userId.isEmpty()) emitter.onComplete()
                    else AccessTokenProvider.current?.requestToken(ScorePredictionLoader(store, userId, cards, userId))
                }.let { source ->
                    source.subscribeOn(Schedulers.io()).
                    observeOn(Schedulers.computation())
                }
            })
            // The user's line-up predictions, as line-up predictor cards of their matches.
            fetchReferences.add(it.predictionStore?.let { store ->
                Observable.create<List<ListItem>> { emitter ->
                    var lineups: List<ListItem> = ArrayList()
                    val fixtures = it.userStore?.fixtureStore
                    val lineupRepository = LineupPredictionRepository.instance
                    if (userId.isEmpty() || lineupRepository == null) {
                        emitter.onComplete()
                    } else {
                        // The last list that comes (stored, then the server's) is the one shown.
                        lineupRepository.fetchLineupPredictionList(userId, userId, "").subscribe(
                            { list -> lineups = list.mapNotNull { p -> fixtures?.getMatchByAlias(p.id) }.map { m -> MatchMessage(m) } },
                            { emitter.onNext(lineups); emitter.onComplete() },
                            { emitter.onNext(lineups); emitter.onComplete() })
                    }
                }.let { source ->
                    source.subscribeOn(Schedulers.io()).
                    observeOn(Schedulers.computation())
                }
            })
            Observable.merge(fetchReferences.filterNotNull()).subscribe(SortingObserver(
                fetchInputs,
                it,
                fetchResult
            ))
            // Clearing before addAll makes each resume replace the list rather than append to it.
            // A result that is not a List leaves the list empty.
            fetchResult.subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).subscribe(
                { result: Any? ->
                    predictions.clear()
                    (result as? List<ListItem?>)?.let { predictions.addAll(it) }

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
                PredictorRunnable(this, 1))
        }

        /**
        * Analytics
        */
        val analytics = FensatroAnalytics.instance
        val cpid = ConcatHelpers.randomUuid("toString(...)")
        // The Fensatro and Firebase flags are checked separately, so either event, both, or
        // neither may fire. A new cpid is generated on each resume.
        if (analytics.fensatroEnabled) {
            trackEvent(cpid, CcaEventData().also {
                CcaEventHelper.setEventFields(it, "screens", "predictions", "view")
            })
        }
        if (analytics.firebaseEnabled) {
            var event_key = "screens_view_predictions"
            event_key = CcaEventHelper.regexReplaceAll(" ", "compile(...)", event_key, "_", "replaceAll(...)")
            FirebaseHolder.firebaseAnalytics?.logEvent(event_key, null)
        }
    }


    /**
     * The stored user id, else the guest uuid; empty when there is neither.
     */
    private fun currentUserId(): String {
        val userId = Preferences.getString(applicationContext, "user_id")
        if (userId != "none_1@") return userId
        val userUuid = Preferences.getString(applicationContext, "user_uuid")
        return if (userUuid != "none_1@") userUuid else ""
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
