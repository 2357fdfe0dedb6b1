/*
 * Runs a match screen. onCreate sets up the toolbar, works out the match id (from the intent, or
 * through the alias map), builds the tabbed pager and sizes it to the screen height. onResume
 * binds the header views and attaches an app bar offset listener. It also subscribes to two match
 * streams, the live subject keyed by matchId and the store's match keyed by fensatroMatchId, and
 * logs a screen view. onPause undoes the listener and both subscriptions. initViews must run
 * before a listener is attached, because it is what fills the appBar field.
 */
package com.garlavo.efl0035.ui.match_centre

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.feed.FixtureStore
import app.feed.LocalStoreProvider
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import app.itemsummary.ContentNavigator
import app.garremex.AppBarOffsetListener
import app.garremex.LayoutMeasureListener
import app.garremex.MatchErrorHandler
import app.garremex.MatchPagerAdapter
import app.garremex.MatchRefreshHandler
import app.garremex.MatchSuccessHandler
import app.garremex.MatchViewBinder
import app.garremex.NoOpErrorHandler
import app.ui2.FixtureViewBinder
import analytics.FensatroAnalytics
import commentary.ui.CommentaryListFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.MessageEvent
import firebase.FirebaseHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import java.util.concurrent.TimeUnit

class GarremexActivity : ContentNavigator(),
    CommentaryListFragment.InteractionListener {
    /**
     * Holds both subscriptions made in onResume; CompositeDisposable.remove disposes what it
     * removes, and the container itself stays usable for the next onResume.
     */
    val disposables = CompositeDisposable()
    var fixtureRepository: LocalStoreProvider? = null
    var fensatroManager: FixtureStore? = null
    var matchPresenter: FixtureViewBinder? = null
    var viewPager: ViewPager? = null
    /**
     * Both ids come from intent extras, so after onCreate they are non-null strings, possibly "".
     */
    var fensatroMatchId = ""
    var matchId = ""
    /**
     * The live-subject observer from the latest onResume, or null when no subject exists for
     * matchId.
     */
    var subscription: Disposable? = null
    /**
     * Kept so the same listener instance can be removed later; without it each resume or header
     * load would stack another listener on the app bar.
     */
    private var offsetListener: AppBarOffsetListener? = null
    private var refreshSubscription: Disposable? = null
    var headerRatio = 0f
    var headerScale = 0f
    /**
     * Built once per activity; calling load() re-runs header binding and swaps the offset
     * listener.
     */
    val layoutReadyCallback = HeaderLoadListener()
    var containerBottom: View? = null
    var sponsorImage: CcImageView? = null
    var tabIndex = 0f
    var unusedCounter = 0
    var activity: GarremexActivity? = null
    var constraintLayout: View? = null
    var containerContent: View? = null
    var containerCrestAway: View? = null
    var containerCrestHome: View? = null
    var containerHeader: View? = null
    var containerHeaderInternal: View? = null
    var containerLogo: View? = null
    var containerMatchHeader: View? = null
    var containerSponsor: View? = null
    var containerTopInner: View? = null
    var headerOffset = 0
    var tabs: View? = null
    var stripsImage: ImageView? = null
    var appBar: AppBarLayout? = null
    var crestAway: ImageView? = null
    var crestHome: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_center)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        activity = this
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setTitle("Match Centre")
        fensatroManager = FixtureStore.getInstance(activity!!)
        // Lazily creates the shared store instance.
        val context = activity!!
        // Double-checked creation: the second null check inside the lock stops two threads that
        // both saw null from each building an instance.
        if (LocalStoreProvider.instance == null) {
            synchronized(LocalStoreProvider::class.java) {
                if (LocalStoreProvider.instance == null) {
                    LocalStoreProvider.instance = LocalStoreProvider(context)
                }
            }
        }
        fixtureRepository = LocalStoreProvider.instance
        matchPresenter = FixtureViewBinder(activity!!)
        matchId = intent.getStringExtra("match_id") ?: ""
        fensatroMatchId = intent.getStringExtra("fensatro_match_id") ?: ""
        // When the intent has no match_id, the id comes from the repository's fensatro-to-match
        // mapping. It stays "" when there is no manager or no mapping, and the pager is then built
        // with that empty id.
        if (matchId.isEmpty()) {
            // Falls back to the match id mapped from the fensatro match id.
            val ccaId = intent.getStringExtra("fensatro_match_id") ?: ""
            // Copied to a local so the null check smart-casts; a field could change between check
            // and use.
            val manager = fensatroManager
            val mappedId = if (manager != null) {
                val repository = manager.database
                // The mapping is read only while holding the database's lock.
                synchronized(repository.lock) {
                    repository.aliasMap?.get(ccaId)
                }
            } else {
                null
            }
            matchId = mappedId ?: ""
        }

        // ViewPager and its adapters use support library
        // fragments, so use getSupportFragmentManager.
        val adapter = MatchPagerAdapter(
            this,
            matchId, fensatroMatchId,
            supportFragmentManager
        )
        // The pager gets its adapter before the tabs are linked, because setupWithViewPager reads
        // the adapter's page titles to create the tabs.
        viewPager = findViewById<View>(R.id.view_pager) as ViewPager?
        viewPager!!.adapter = adapter
        // Keeps one page on each side of the current one alive instead of recreating it on swipe.
        viewPager?.offscreenPageLimit = 1
        val tabLayout = findViewById<View>(R.id.tabs) as TabLayout
        tabLayout.setupWithViewPager(viewPager)

        val displayMetrics = resources.displayMetrics
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val params = viewPager!!.layoutParams
        // getDimension returns pixels as a float and toInt truncates; e.g. a 1920 px tall screen
        // and a 168.7 px minimum header give 1920 - 168 = 1752 px of pager height.
        params.height =
            height - resources.getDimension(R.dimen.match_center_min_header_height).toInt()

        viewPager!!.layoutParams = params
    }

    /**
     * Re-binds the header views, then attaches an AppBarOffsetListener, in place of the one
     * attached before, when an app bar is found.
     */
    inner class HeaderLoadListener {
        fun load() {
            // Removal uses the listener and app bar bound earlier, so it runs before initViews
            // looks the views up again.
            offsetListener?.let { appBar?.removeOnOffsetChangedListener(it) }
            initViews()
            val listener = AppBarOffsetListener(this@GarremexActivity, 0)
            offsetListener = listener
            if (appBar != null) appBar!!.addOnOffsetChangedListener(listener)
        }
    }

    /**
     * Receives MessageEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent?) {
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Up/home closes the screen, but the call still falls through so the superclass result
            // is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
        // Disposes the observers and detaches the offset listener set up during onResume.
        if (subscription != null) disposables.remove(subscription!!)
        refreshSubscription?.let { disposables.remove(it) }
        // Cleared so a later onPause without a new onResume does not remove it twice.
        refreshSubscription = null
        offsetListener?.let { appBar?.removeOnOffsetChangedListener(it) }
        offsetListener = null
    }

    override fun onResume() {
        super.onResume()
        // Must precede the listener step below, since it assigns appBar; on the first resume
        // appBar would otherwise still be null.
        initViews()
        val listener = AppBarOffsetListener(this, 0)
        offsetListener = listener
        if (appBar != null) appBar!!.addOnOffsetChangedListener(listener)
        var matchObserver: Disposable? = null
        val manager = fensatroManager
        if (manager != null) {
            val repository = manager.database
            // The subject map is read under the database's subjectLock. With no subject for
            // matchId, no live observer is created and subscription becomes null.
            val matchSubject = synchronized(repository.subjectLock) {
                repository.matchSubjects?.get(matchId)
            }
            if (matchSubject != null) {
                // Live match updates: subscribed off the main thread, delayed and observed on the main thread.
                val subscribed = matchSubject.subscribeOn(Schedulers.io())
                // Drops an emission equal (by equals) to the one just before it, so unchanged
                // matches are not re-bound.
                val distinct = subscribed.distinctUntilChanged()
                val unit = TimeUnit.MILLISECONDS
                val scheduler = Schedulers.computation()
                // Each surviving update waits LIVE_UPDATE_DELAY on the computation scheduler, then
                // hops to the main thread. An update emitted at t = 0 reaches the binder at about
                // t = 250 ms.
                val delayed = distinct.delay(LIVE_UPDATE_DELAY, unit, scheduler).observeOn(AndroidSchedulers.mainThread())
                val matchViewBinder = MatchViewBinder(this)
                // Three-argument subscribe: next binds the match into the views, errors go to a
                // handler that ignores them, completion runs MatchSuccessHandler.
                val observer = delayed.subscribe(
                    { matchViewBinder.invoke(it) },
                    { NoOpErrorHandler.invoke(it) },
                    MatchSuccessHandler()
                )
                matchObserver = observer
            }
        }
        subscription = matchObserver
        // Only a real observer is added, so a missing subject leaves the container unchanged.
        if (matchObserver != null) disposables.add(matchObserver)
        val provider = fixtureRepository
        if (provider != null) {
            val store = provider.store
            // Locks on the store object itself while fetching the observable for fensatroMatchId.
            val matchUpdates = synchronized(store) {
                store.getMatch(fensatroMatchId)
            }
            val subscribed = matchUpdates.subscribeOn(Schedulers.io())
            // Unlike the live stream there is no delay here: distinct updates go straight to the
            // main thread.
            val observed = subscribed.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
            val refreshHandler = MatchRefreshHandler(this)
            val errorHandler = MatchErrorHandler(this)
            // Completion does nothing; refreshes and errors both go to handlers that receive this
            // activity.
            val refreshObserver = observed.subscribe(
                { refreshHandler.invoke(it) },
                { errorHandler.invoke(it) },
                Functions.EMPTY_ACTION
            )
            refreshSubscription = refreshObserver
            disposables.add(refreshObserver)
        }
        val fensatroAnalytics = FensatroAnalytics.instance
        // A fresh access id is made on every onResume and passed with the screen-view event.
        val accessId = ConcatHelpers.randomUuid("toString(...)")

        // The screen-view event is sent only when fensatro analytics is enabled. Identifier1
        // carries the fensatro match id and Identifier2 the match id, and either may be "".
        if (fensatroAnalytics.fensatroEnabled) {
            val eventData = CcaEventData()
            CcaEventHelper.setEventFields(
                eventData,
                "screens",
                "match_centre",
                "view"
            )

            // Both ids are non-null here, so both identifiers are set; an unresolved id is sent as
            // "".
            if (fensatroMatchId != null) {
                eventData.identifier1 = fensatroMatchId
            }

            if (matchId != null) {
                eventData.identifier2 = matchId
            }
            trackEvent(accessId, eventData)
        }

        // Checked separately from the fensatro flag, so each resume may send both events, either
        // one or neither.
        if (fensatroAnalytics.firebaseEnabled) {
            val bundle = Bundle()
            if (fensatroMatchId != null) {
                bundle.putString("Match ID", fensatroMatchId)
            }
            // With no Firebase analytics instance the event is skipped silently.
            FirebaseHolder.firebaseAnalytics?.logEvent("screens_view_match_centre", bundle)
        }

    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    /**
     * Looks up the header and tab views into fields. It runs from onResume and from
     * HeaderLoadListener.load, and each call registers one more LayoutMeasureListener on the away
     * crest's view tree.
     */
    fun initViews() {
        constraintLayout = findViewById(R.id.constraintLayout)
        sponsorImage = findViewById(R.id.iw_sponsor)
        appBar = findViewById<View>(R.id.appbar) as AppBarLayout
        containerHeaderInternal = findViewById(R.id.container_header_internal)
        crestHome = findViewById<View>(R.id.iw_crest_home) as ImageView
        crestAway = findViewById<View>(R.id.iw_crest_away) as ImageView
        val logoImage = findViewById<View>(R.id.iw_logo) as ImageView
        stripsImage = findViewById<View>(R.id.iw_strips) as ImageView
        containerSponsor = findViewById(R.id.container_sponsor)
        containerBottom = findViewById(R.id.container_bottom_)
        containerLogo = findViewById(R.id.container_logo)
        containerTopInner = findViewById(R.id.container_top_inner)
        containerMatchHeader = findViewById(R.id.container_match_header)
        containerContent = findViewById(R.id.container_content)
        containerHeader = findViewById(R.id.container_header)
        containerCrestHome = findViewById(R.id.container_iw_crest_home)
        containerCrestAway = findViewById(R.id.container_iw_crest_away)
        tabs = findViewById(R.id.tabs)
        val containerVenue = findViewById<View>(R.id.container_score)
        val containerCountdown = findViewById<View>(R.id.container_countdown)
        val dateLabel = findViewById<View>(R.id.lv_date) as LabelView
        val venueLabel = findViewById<View>(R.id.lv_venue) as LabelView
        // The global layout listener fires after layout passes, once the crest has a measured
        // size.
        if (crestAway != null) crestAway!!.viewTreeObserver?.addOnGlobalLayoutListener(
            LayoutMeasureListener(
                this
            )
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
        // The live-match updates' delay; the first commit's value is lost.
        const val LIVE_UPDATE_DELAY = 250L
    }
}
