/*
 * Shows club information as a vertical card list. onCreate sets up the toolbar, the progress and
 * empty views, a RecyclerView with an initially empty ItemSummaryAdapter, and the process-wide
 * MatchListLoader. Each onResume fetches or creates a BehaviorSubject stored in the loader's
 * pendingRequests under "club_info_content". It feeds that subject through BaseRepository.loadAll
 * with one request built from the loader's store, then subscribes on the main thread with list,
 * error and completion handlers. Because the subject lives in the shared loader, a later visit
 * receives the last list it held as soon as it subscribes. Each resume also logs a screen view.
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
import app.feed.ContentFeedMapper
import app.feed.MatchListLoader
import app.mellelix.ClubInfoErrorHandler
import app.mellelix.ClubInfoFeedHandler
import app.mellelix.ClubInfoListUpdater
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import app.list.ListItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.itemsummary.ContentNavigator
import app.itemsummary.ItemSummaryAdapter
import firebase.FirebaseHolder

class ClubInfoActivity : ContentNavigator() {

    lateinit var activity: ClubInfoActivity
    var recyclerView: RecyclerView? = null
    var adapter: ItemSummaryAdapter? = null

    var clubInfoManager: MatchListLoader? = null

    var noContentView: View? = null
    var progressBarView: View? = null
    val clickListener = ClubInfoFeedHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_info)
        setSupportActionBar(findViewById(R.id.toolbar))
        // This must be set before the LinearLayoutManager below, which reads this lateinit field;
        // reading it earlier throws.
        activity = this
        // The action bar is non-null only because setSupportActionBar ran just above with the
        // layout's toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.title = "Club Info"

        progressBarView = findViewById(R.id.container_progress_bar)
        noContentView = findViewById(R.id.container_no_content)

        Handler()
        // Lazily create the shared loader
        if (MatchListLoader.instance == null) {
            // The second null check inside the lock stops a caller that waited on the lock from
            // replacing an instance created in the meantime.
            synchronized(MatchListLoader::class.java) {
                if (MatchListLoader.instance == null) {
                    MatchListLoader.instance = MatchListLoader(this)
                }
            }
        }
        clubInfoManager = MatchListLoader.instance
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
            // Home closes the screen, but the item is still passed to super, so the result is
            // whatever the base class returns.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        clubInfoManager?.let { match ->
            val pendingRequests = match.pendingRequests
            val liveManagerRequest: BehaviorSubject<List<ListItem>>?
            if (pendingRequests.containsKey("club_info_content")) {
                liveManagerRequest = pendingRequests["club_info_content"]
            } else {
                liveManagerRequest = BehaviorSubject.create()
                pendingRequests["club_info_content"] = liveManagerRequest
            }
            val requests = ArrayList<Observable<*>>(0)
            requests.clear()
            // The loader's stored list, its first value only.
            val upcomingMatchesRequest = Observable.create<List<ListItem>> { emitter ->
                val store = match.store
                val query = synchronized(store) { store.fetchContentFeeds() }
                // firstElement takes only the store's first value. An empty feed reaches
                // onComplete with no list. When a value arrives, the Maybe signals no completion,
                // so finishing is left to ContentFeedMapper, which is handed the emitter.
                query.firstElement().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe({ ContentFeedMapper(emitter, ArrayList(), match)(it) }, { emitter.onError(it) }, { emitter.onComplete() })
            }
            requests.add(upcomingMatchesRequest
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation()))
            BaseRepository.loadAll(liveManagerRequest, requests)
            liveManagerRequest?.let {
                it
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ClubInfoListUpdater(this), ClubInfoErrorHandler(this), { progressBarView?.visibility = View.GONE })
            }
        }
        // Screen view analytics
        val config = FensatroAnalytics.instance
        val eventId = ConcatHelpers.randomUuid("toString(...)")
        if (config.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "screens", "club_info", "view")
            trackEvent(eventId, data)
        }
        if (config.firebaseEnabled) {
            val eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_club_info", "_", "replaceAll(...)")
            FirebaseHolder.firebaseAnalytics?.logEvent(eventName, null)
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
