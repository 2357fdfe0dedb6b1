/*
 * Lists quizzes as cards, backed by the shared PredictionPresenter. onCreate builds the toolbar,
 * the views, the adapter and the presenter singleton. Each onResume reuses or creates a
 * BehaviorSubject under "quizzes_list_corner" in the presenter's pendingRequests. It fills that
 * subject through BaseRepository.loadAll with one request that filters the presenter repository's
 * content references down to quizzes, then subscribes on the main thread with list, error and
 * completion handlers. A returning visit sees the subject's last list as soon as it subscribes.
 * Each resume also logs a screen view.
 */
package com.garlavo.efl0035.ui.myAlbion

import analytics.FensatroAnalytics
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import display.DensityUtil
import app.feed.BaseRepository
import app.feed.PredictionPresenter
import app.feed.TaskRunnable
import app.mellelix.QuizzesErrorHandler
import app.mellelix.QuizzesListUpdater
import app.mellelix.QuizzesNavigationHandler
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import app.feed.message.TimelineReferenceMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.list.ListItem
import app.itemsummary.ContentNavigator
import app.itemsummary.ItemSummaryAdapter
import firebase.FirebaseHolder

class QuizzesActivity : ContentNavigator() {


    lateinit var activity: QuizzesActivity
    var recyclerView: RecyclerView? = null
    var adapter: ItemSummaryAdapter? = null

    var quizManager: PredictionPresenter? = null

    var noContentView: View? = null
    var progressBarView: View? = null
    val clickListener = QuizzesNavigationHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quizzes)
        setSupportActionBar(findViewById(R.id.toolbar))
        // This must come before the LinearLayoutManager below, which reads this lateinit field.
        activity = this
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.title = "Quiz Corner"

        progressBarView = findViewById(R.id.container_progress_bar)
        noContentView = findViewById(R.id.container_no_content)

        Handler()
        // Lazily create the shared presenter
        if (PredictionPresenter.instance == null) {
            // The re-check under the lock means that concurrent first callers end up sharing one
            // presenter.
            synchronized(PredictionPresenter::class.java) {
                if (PredictionPresenter.instance == null) {
                    PredictionPresenter.instance = PredictionPresenter(this)
                }
            }
        }
        quizManager = PredictionPresenter.instance
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView?.setHasFixedSize(false)
        recyclerView?.isNestedScrollingEnabled = false
        val llm = LinearLayoutManager(activity)
        recyclerView?.layoutManager = llm
        adapter = ItemSummaryAdapter(this, DensityUtil.getScreenWidth(), ArrayList(), clickListener, null, null, 1)
        recyclerView?.adapter = adapter
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        quizManager?.let { match ->
            val pendingRequests = match.pendingRequests
            val liveManagerRequest: BehaviorSubject<List<ListItem>>?
            if (pendingRequests.containsKey("quizzes_list_corner")) {
                liveManagerRequest = pendingRequests["quizzes_list_corner"]
            } else {
                liveManagerRequest = BehaviorSubject.create()
                pendingRequests["quizzes_list_corner"] = liveManagerRequest
            }
            val requests = ArrayList<Observable<*>>(0)
            requests.clear()
            // The quizzes among the content references, as quiz cards: the server's copy, else
            // the stored one; one list, then complete.
            val upcomingMatchesRequest = Observable.create<List<ListItem>> { emitter ->
                var quizzes: List<ListItem>? = null
                // Each batch of references replaces quizzes rather than adding to it, so only the
                // last batch counts. For example, references of types cc_quiz, article and cc_quiz
                // give two TimelineReferenceMessage cards. On error, a list already received is
                // emitted and completed as if the load had succeeded; if none has arrived yet, the
                // error is passed on. Completion emits the list, or an empty one if nothing
                // arrived.
                match.repository.loadContentReferences().subscribe(
                        { references -> quizzes = references.filter { it.type == "cc_quiz" }.map { TimelineReferenceMessage(it) } },
                        { error -> quizzes?.let { emitter.onNext(it); emitter.onComplete() } ?: emitter.onError(error) },
                        { emitter.onNext(quizzes ?: emptyList()); emitter.onComplete() })
            }
            // The request is subscribed on io and observed on computation before it is handed to
            // loadAll.
            requests.add(upcomingMatchesRequest
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation()))
            BaseRepository.loadAll(liveManagerRequest, requests)
            liveManagerRequest?.let {
                // On the main thread, results go to QuizzesListUpdater and errors to
                // QuizzesErrorHandler, each built fresh for every signal. Completion runs
                // TaskRunnable with index 1.
                it
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { QuizzesListUpdater(this)(it) },
                                { QuizzesErrorHandler(this)(it) },
                                TaskRunnable(this, 1)
                        )
            }
        }

        // Screen view analytics
        val config = FensatroAnalytics.instance
        val eventId = ConcatHelpers.randomUuid("toString(...)")
        // Fensatro receives the view through trackEvent with a fresh id, and Firebase receives
        // screens_view_quizzes.
        if (config.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "screens", "quizzes", "view")
            trackEvent(eventId, data)
        }
        if (config.firebaseEnabled) {
            val eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_quizzes", "_", "replaceAll(...)")
            FirebaseHolder.firebaseAnalytics?.logEvent(eventName, null)
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
