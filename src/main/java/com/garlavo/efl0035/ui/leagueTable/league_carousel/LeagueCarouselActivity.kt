/*
 * Shows a tournament's league tables as swipeable pages, with a page indicator and a toolbar title
 * that follows the current page. onCreate inflates and checks the layout, sets up the toolbar,
 * reads the tournament id from the intent and creates the shared DataBootstrap if none exists.
 * Each onResume logs a screen view to whichever analytics are enabled, registers the page callback
 * and subscribes to the repository's ordered tables. The subscription filters the tables by
 * tournament, stores them in tables and installs a fresh adapter at the remembered page. onPause
 * unregisters the callback and drops the subscription.
 */
package com.garlavo.efl0035.ui.leagueTable.league_carousel

import adapters.LeagueTableAdapter
import analytics.FensatroAnalytics
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import base.ScreenHost
import app.feed.DataBootstrap
import app.helpers.CcaEventHelper
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import databinding.LeagueCarouselBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import tables.LeagueTable
import firebase.FirebaseHolder
import java.util.UUID

class LeagueCarouselActivity : ScreenHost() {

    private lateinit var binding: LeagueCarouselBinding
    private var tableRepository: DataBootstrap? = null

    // Controls the live button's alpha
    private var showLiveButton = false
    /**
     * Page to return to when the tables reload on the next resume; the page callback updates it
     * and it starts at INITIAL_PAGE (0).
     */
    private var currentPage = INITIAL_PAGE

    /**
     * Handle of the latest load, kept so onPause can take just that one out of disposables.
     */
    private var tablesSubscription: Disposable? = null
    /**
     * Null means every table is shown; otherwise only tables with this tournamentId are shown.
     */
    private var tournamentId: String? = ""
    /**
     * Filtered list behind the current adapter; the page callback indexes it by position to pick
     * the title.
     */
    private var tables: List<LeagueTable> = emptyList()

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate and bind the layout, failing on the first missing view
        val view = layoutInflater.inflate(R.layout.activity_league_carousel, null, false)
        // Returns Nothing, so it can sit after ?: and abort the binding with the view's resource
        // name in the message.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val containerLiveBt = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.container_live_bt)
            ?: missingView(R.id.container_live_bt)
        // Only checked for presence; the binding constructor takes no parameter for these two
        // views.
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.container_toolbar)
            ?: missingView(R.id.container_toolbar)
        ViewBindings.findChildViewById<LabelView>(view, R.id.lv_live_bt_text)
            ?: missingView(R.id.lv_live_bt_text)
        val pagerIndicator = ViewBindings.findChildViewById<IndefinitePagerIndicator>(view, R.id.pager_indicator)
            ?: missingView(R.id.pager_indicator)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
            ?: missingView(R.id.view_pager)
        binding = LeagueCarouselBinding(view as RelativeLayout, containerLiveBt, pagerIndicator, toolbar, viewPager)

        setContentView(view)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar!!.setTitle("League Table")

        // showLiveButton is false at this point, so the container starts at alpha 0.5.
        updateLiveButtonAlpha(showLiveButton)


        binding.containerLiveBt.setOnClickListener {
        }
        tournamentId = intent.getStringExtra(ARG_TOURNAMENT_ID)

        // Create the shared data bootstrap on first use
        if (DataBootstrap.current == null) {
            // Checked again inside the lock so that two callers passing the outer check cannot
            // both create an instance.
            synchronized(DataBootstrap::class.java) {
                if (DataBootstrap.current == null) {
                    DataBootstrap.current = DataBootstrap(this)
                }
            }
        }
        tableRepository = DataBootstrap.current
        binding.pagerIndicator.attachToViewPager2(binding.viewPager)
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Handling the toolbar home button click
        if (menuItem.itemId == android.R.id.home) {
            finish() // Close the activity
        }
        // The superclass result is returned even after finish() has been called for the home
        // button.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // CompositeDisposable.remove also disposes the subscription, so no table update reaches
        // the views while paused.
        tablesSubscription?.let { disposables.remove(it) }
    }

    override fun onResume() {
        super.onResume()

        val analyticsSettings = FensatroAnalytics.instance
        // A new id is made on every resume, so each screen view is tracked as a separate event.
        val uuid = UUID.randomUUID().toString()
        if (analyticsSettings.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "screens", "league_tables", "view")
            trackEvent(uuid, data)
        }
        if (analyticsSettings.firebaseEnabled) {
            // Spaces become underscores; this literal has none, so the event name stays as
            // written.
            val eventName = "screens_view_league_tables".replace(" ".toRegex(), "_")
            FirebaseHolder.firebaseAnalytics?.logEvent(eventName, null)
        }

        // Registered before loading, so moving to currentPage after the adapter is set can update
        // the title through the callback.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        loadTables()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // A table without a title falls back to the default heading.
            val newTitle = tables[position].title ?:"League Table"
            supportActionBar!!.setTitle(newTitle)

            currentPage = position
            super.onPageSelected(position)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(ARG_TOURNAMENT_ID, tournamentId)
    }

    /**
     * Sets tablesSubscription on each call; a repository is expected here because the subscription
     * is passed to disposables with !!.
     */
    private fun loadTables() {
        var subscription: Disposable? = null
        val orderedTables = tableRepository?.orderedLeagueTables()
        if (orderedTables != null) {
            // The repository call runs on the io scheduler, and the map below runs on the main
            // thread because it comes after observeOn, so it may touch views.
            val scheduled = orderedTables.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val mapped = scheduled.map { tournamentTables_: List<LeagueTable> ->
                var tournamentTablesFiltered = tournamentTables_
                if ( tournamentId != null) {
                    // For example, with tournamentId "a", a list with tournament ids "a", "b", "a"
                    // keeps the two "a" tables.
                    tournamentTablesFiltered = tournamentTablesFiltered.filter { it.tournamentId == tournamentId }
                }
                tables  = tournamentTablesFiltered
                val adapter = LeagueTableAdapter(showLiveButton, tournamentTablesFiltered, this@LeagueCarouselActivity)
                binding.viewPager.adapter = adapter
                // false skips the scroll animation, so the user sees the remembered page at once
                // after a reload.
                binding.viewPager.setCurrentItem(currentPage, false)
                // With zero or one table there is nothing to swipe, so the indicator is removed
                // from the layout.
                if ( tables.size >1 )  binding.pagerIndicator.visibility = View.VISIBLE
                else  binding.pagerIndicator.visibility = View.GONE
                Unit
            }
            // Both emitted values and errors are ignored; all the work happens inside map.
            subscription = mapped.subscribe({ _: Unit -> }, { _: Throwable -> }, Functions.EMPTY_ACTION)
        }
        tablesSubscription = subscription
        disposables.add(subscription!!)

    }
    /**
     * Full opacity when the live button applies, half opacity otherwise.
     */
    private fun updateLiveButtonAlpha(showLive: Boolean) {
        if (showLive) {
            binding.containerLiveBt.alpha = 1f
        } else {
            binding.containerLiveBt.alpha = 0.5f
        }
    }

    companion object {
        private const val INITIAL_PAGE  = 0
        private const val ARG_TOURNAMENT_ID = "tournament_id"
    }

}
