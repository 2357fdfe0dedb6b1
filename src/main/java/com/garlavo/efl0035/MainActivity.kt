/*
 * Hosts the home screen. onCreate sets up the toolbar, the bottom navigation driven by a
 * NavController, and the shared SessionHolder and FeedManager. It then wires the live button and
 * handles any notification intent. Fragment callbacks and notification extras become activity
 * launches, in-app navigation or URL opens, and several of these also send analytics events to
 * EventSink and Firebase, each only when its flag is on. The live button's visibility follows an
 * Rx stream built from the FeedManager. That stream is rebuilt on create and on every
 * LiveButtonUpdateEvent, which arrives only between onStart and onStop.
 */
package com.garlavo.efl0035

import analytics.FensatroAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.campaign.UtmCampaignConfig
import app.feed.ActionDispatcher
import app.feed.FeedManager
import app.feed.FixtureStore
import app.feed.SessionHolder
import app.itemsummary.ContentNavigator
import app.rx.CallbackObserver
import app.ui2.PlaybackHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garlavo.awestbrom_lib.wba_widgets.WbaLiveButton
import com.garlavo.efl0035.ui.fixtures.FixturesListFragment
import com.garlavo.efl0035.ui.match_centre.GarremexActivity
import com.garlavo.efl0035.ui.news.news_explore.NewsExploreActivity
import com.garlavo.efl0035.ui.players.ProfileActivity
import com.garlavo.efl0035.ui.players.TeamActivity
import com.garlavo.efl0035.ui.settings.SettingsActivity
import com.garlavo.efl0035.ui.video.BaseVideoListFragment
import com.garlavo.efl0035.ui.video.VideoCategoryActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.LiveButtonUpdateEvent
import firebase.FirebaseHolder
import items.FeedItem
import navlisteners.TopLevelDestinationListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.FieldMerchandiseItem
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.ItemDatum
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import rx.InvokeConsumer
import events.EventSink

/**
 * The Home screen. This is also the central location for navigating to different screens.
 */
class MainActivity : ContentNavigator(),
    BaseVideoListFragment.VideoListInteractionListener,
    FixturesListFragment.OnFixtureSelectedListener {



    companion object {
        const val REQUEST_CODE_DEFAULT: Int = 0
    }

    /**
     * Created anew in every onCreate rather than shared; onVideoEvent reaches it through a safe
     * call, so while it is null playback requests are skipped.
     */
    var pageTracker: PlaybackHelper? = null
    private var navController: NavController? = null
    private var liveButton: WbaLiveButton? = null
    private var bottomNavigation: BottomNavigationView? = null
    /**
     * Holds the shared FeedManager.instance, not the greenrobot EventBus used in onStart and
     * onStop; updateLiveButton builds its stream from it and builds no stream while it is null.
     */
    var eventBus: FeedManager? = null


    /**
     * Opens the match centre straight away with both ids taken from the match, whereas
     * openGarreMex first waits for stored fixtures to be emitted.
     */
    override fun onFixtureSelected(match: Match) {
        val matchInfo = match.matchInfo

        // A match without matchInfo opens nothing. Both ids are passed under the same extra keys
        // that openGarreMex uses.
        if (matchInfo != null) {
            val matchId = matchInfo.externalId
            val fensaTroId = matchInfo.id

            val intent = Intent(this, GarremexActivity::class.java)
            intent.putExtra("fensatro_match_id", fensaTroId)
            intent.putExtra("match_id", matchId)
            startActivity(intent)
        }

    }

    /**
     * Only a product with a link URI opens anything; a null item, link or URI is ignored, and the
     * URI is opened through UtmCampaignConfig.
     */
    override fun onProductSelected(item: FieldMerchandiseItem?) {
        val uri1 = item?.fieldProductLink?.uri

        if (uri1 != null) {
            UtmCampaignConfig(this).openUrl(uri1)
        }
    }

    /**
     * Splits the message at the first "#@@#" into category id and name. For example,
     * "42#@@#Highlights" gives id "42" and name "Highlights"; a message without the separator
     * gives the whole string as both id and name, since substringBefore and substringAfter return
     * the input when the delimiter is missing.
     */
    override fun onMessage(s: String?) {
        if (s != null) {
            val categoryId = s.substringBefore("#@@#")
            val categoryName = s.substringAfter("#@@#")
            val intent = Intent(this, VideoCategoryActivity::class.java)
            intent.putExtra("video_category_id", categoryId)
            intent.putExtra("video_category_name", categoryName)
            startActivity(intent)
        }
    }

    override fun onVideoEvent(feedItem: FeedItem?) {
        // Only items of type 1 are handled, and they are cast to VideoHorizontalItem; items of any
        // other type do nothing.
        if (feedItem!!.type == 1) {
            // Open in our own video player!
            val itemDatum: ItemDatum = (feedItem as FeedItem.VideoHorizontalItem).itemDatum
            // Playback and both analytics events depend on an entry id, so without mediaData or
            // entryId nothing happens.
            if (itemDatum.mediaData != null && itemDatum.mediaData.entryId != null) {
                // Passes the id of the video to our playback helper
                val id = itemDatum.mediaData.entryId
                // Playback is requested before analytics, so a null pageTracker skips playback
                // while the events are still sent.
                pageTracker?.requestPlayback(id)

                val analytics = FensatroAnalytics.instance
                val contentId = itemDatum.id
                val title = itemDatum.metaData.title
                // The EventSink and Firebase flags are checked independently, so either, both or
                // neither event may go out; identifier1 stays unset when the item has no id, while
                // identifier2 is always the entry id.
                if (analytics.fensatroEnabled) {
                    val eventData = CcaEventData()
                    eventData.category = "events"
                    eventData.label = "videos_list"
                    eventData.action = "link"
                    if (contentId != null) eventData.identifier1 = contentId
                    eventData.identifier2 = id
                    EventSink.instance?.send(eventData)
                }
                if (analytics.firebaseEnabled) {
                    val bundle = Bundle()
                    if (contentId != null) bundle.putString("Video ID", contentId)
                    if (title != null) bundle.putString("Video Title", title)
                    FirebaseHolder.firebaseAnalytics?.logEvent("events_video_link_videos_list", bundle)
                }
            }
        }
    }

    /*
    Sets up, tracking for various things needed on the home screen on create.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitle("Home")

        // These three views are looked up once here, and updateLiveButton and the notification
        // handler rely on them having been set first.
        bottomNavigation = findViewById(R.id.nav_view)
        navController = findNavController(R.id.nav_host_fragment)
        liveButton = findViewById(R.id.live_button)

        // Lazily create the shared instances
        if (SessionHolder.instance == null) {
            // The second check inside the lock covers another thread creating the instance between
            // the outer check and taking the lock, so an existing SessionHolder is never replaced.
            synchronized(SessionHolder::class.java) {
                if (SessionHolder.instance == null) {
                    SessionHolder.instance = SessionHolder(this)
                }
            }
        }
        pageTracker = PlaybackHelper(this)
        if (FeedManager.instance == null) {
            // Same double check as for SessionHolder, so only one FeedManager is ever stored.
            synchronized(FeedManager::class.java) {
                if (FeedManager.instance == null) {
                    FeedManager.instance = FeedManager(this)
                }
            }
        }
        // Must be assigned before updateLiveButton runs at the end of onCreate, because that
        // method builds no stream while this is null.
        eventBus = FeedManager.instance

        // Destinations in this set count as top-level, so the toolbar shows no Up arrow on them;
        // the same set is handed to TopLevelDestinationListener.
        val topLevelDestinations: Set<Int> = setOf(
            R.id.navigation_fixtures,
            R.id.navigation_wba_tv,
            R.id.navigation_latest,
            R.id.navigationStoreFragment,
            R.id.navigationMoreFragment,
        )

        // No drawer is used, and the fallback listener returns false, so an Up press that the
        // NavController cannot handle is reported as unhandled.
        val appBarConfiguration =
            AppBarConfiguration.Builder(topLevelDestinations)
                .setDrawerLayout(null)
                .setFallbackOnNavigateUpListener(
                    AppBarConfiguration.OnNavigateUpListener {
                        false
                    }
                )
                .build()
        setupActionBarWithNavController(navController!!, appBarConfiguration)

        // Tab taps go through the NavController only when the layout has a nav_view; the rest of
        // the navigation does not depend on it.
        if (bottomNavigation != null) {
            bottomNavigation!!.setupWithNavController(navController!!)
        }

        navController?.addOnDestinationChangedListener(
            TopLevelDestinationListener(topLevelDestinations, this)
        )

        updateLiveButton() // Live button will fetch stuff from the feed on create

        // Only a fresh start handles the launch intent; after a recreation such as a rotation the
        // saved state is non-null, so the screen from the notification is not opened again. Later
        // intents come through onNewIntent.
        if (savedInstanceState == null) handleNotificationIntent(intent) // The process uses a notification to open a particular screen
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Delivered on the main thread and only while registered between onStart and onStop; each
     * event reruns the whole live button setup, including a new subscription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LiveButtonUpdateEvent) {
        updateLiveButton()
    }

    /**
     * Covers notifications that reach an instance that already exists, which the launch-intent
     * handling in onCreate does not see.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
    }

    /**
     * Handles input from the menu items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        when(item.itemId) {
            // These two branches start their target but then fall through to the superclass result
            // instead of returning true; only the settings item reports the click as handled here.
            34737234 -> {
                val intent = Intent(this, NewsExploreActivity::class.java)
                startActivity(intent)
            }
            34737292 -> {
                // Opens the shop link through UtmCampaignConfig, the same path used for product
                // links and open_url notifications.
                val config = UtmCampaignConfig(this)
                config.openUrl("https://shop.example/")
            }
            R.id.action_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registers with the EventBus while the activity is started.
     */
    public override fun onStart() {
        super.onStart()
        // EventBus throws when an already registered subscriber registers again, so the check
        // stops a repeated registration from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    public override fun onStop() {
        super.onStop()
        // Pairs with onStart, so live button events are not delivered while the activity is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Sets up our reactive stream of live button visibility updates, and what to do when we get an
      * update.
     */
    @SuppressLint("CheckResult")
    private fun updateLiveButton() {
        // The live button goes to the TV tab, where the live streams are listed (as the open_wba_tv push does).
        liveButton?.setOnClickListener { navController?.navigate(R.id.navigation_wba_tv) }

        // The equalizer animation-list is set as the strip background, kept in the button's
        // radioAnimation and started; a new drawable is set and started on every call.
        if (liveButton != null) { // straight away we want to start the radio animation
            liveButton!!.iw_strips?.setBackgroundResource(R.drawable.animate_radio_equalizer)
            val radioAnimation = liveButton!!.iw_strips?.background as AnimationDrawable
            liveButton!!.radioAnimation = radioAnimation
            radioAnimation.start()
        }

        if (eventBus != null) {
            // ActionDispatcher is the source of the stream over the FeedManager, and values are
            // observed on the main thread so the button can be changed directly. Each call builds
            // and subscribes to a new stream.
            val stream = Observable.create(ActionDispatcher(eventBus!!, 0))
                .observeOn(AndroidSchedulers.mainThread())

            class VisibilityToggleAction : (Any?) -> Unit {
                override fun invoke(o: Any?) {
                    // Each emission is cast to Boolean: true shows the button, and false sets
                    // GONE, so the button also takes no layout space.
                    val canShowButton: Boolean = o as Boolean
                    if (canShowButton) {
                        liveButton?.setVisibility(View.VISIBLE)
                    }
                    else {
                        liveButton?.setVisibility(View.GONE)
                    }
                }
            }

            class HideLiveButtonOnError : (Throwable) -> Unit {
                override fun invoke(p1: Throwable) {
                    // Any stream error hides the button with GONE, the same as a false value.
                    liveButton?.setVisibility(View.GONE)
                }
            }

            // InvokeConsumer wraps the Kotlin function objects in the consumer form that subscribe
            // takes.
            val action = InvokeConsumer(VisibilityToggleAction())

            val errorAction = InvokeConsumer(HideLiveButtonOnError())

            // Completion does nothing, so the button keeps the visibility it was last given.
            stream.subscribe(
                    action, // visibility action
                    errorAction, // hides the button on error
                    Functions.EMPTY_ACTION // when complete
            )
        }
    }

    /**
     * Handle any deep links opened by the user.
     */
    private fun handleNotificationIntent( intent: Intent?) {
        // action_from picks the screen and value_from_notification carries its argument; without
        // action_from nothing happens, and an unknown value matches no branch.
        val openScreen = intent?.getStringExtra("action_from")
        val openUrl = intent?.getStringExtra("value_from_notification")
        if ( openScreen != null ) {
            Log.d("aaa", "openScreen $openScreen $openUrl")
            when(openScreen) {
                "open_news" -> if ( openUrl != null ) {

                    // open_news needs only a non-null value, so an empty string still opens the
                    // carousel, while the other branches that use the value require it to be
                    // non-empty.
                    openNewsCarousel(openUrl)

                    // Each branch sends at most two events: a CcaEventData with category events
                    // and label notification when the EventSink flag is on, and a Firebase event
                    // when that flag is on.
                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "news_article_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        bundle.putString("Path", openUrl)
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_news_article_link_notification", bundle)
                    }
                }
                "open_match_center" -> if ( !openUrl.isNullOrEmpty() ) {
                    // A plain match centre link carries the FensaTro id. For example, a value of
                    // "123" becomes fensatro_match_id = "123" with an empty match_id.
                    openGarreMex("", openUrl)

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "match_centre_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        if (openUrl != null) bundle.putString("Match ID", openUrl)
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_match_centre_link_notification", bundle)
                    }
                }
                "open_match_center_external" -> if ( !openUrl.isNullOrEmpty() ) {
                    // An external link carries the external id instead: "123" becomes match_id =
                    // "123" with an empty fensatro_match_id.
                    openGarreMex(openUrl, "")

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "match_centre_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        if (openUrl != null) bundle.putString("Match ID", openUrl)
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_match_centre_link_notification", bundle)
                    }
                }
                "open_player" -> if ( !openUrl.isNullOrEmpty() ) {

                    // TeamActivity is started before ProfileActivity, which gets the person id, so
                    // the profile is launched last.
                    startActivity(Intent(this, TeamActivity::class.java))

                    val intent = Intent(this, ProfileActivity::class.java)
                    intent.putExtra("person_id", openUrl)
                    startActivity(intent)

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "player_profile_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        bundle.putString("Player ID", openUrl)
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_player_profile_link_notification", bundle)
                    }
                }
                "open_team" -> if ( !openUrl.isNullOrEmpty() ) {

                    // The value must be non-empty for this branch to run, but it is only logged as
                    // Team ID; TeamActivity receives no extras.
                    startActivity(Intent(this, TeamActivity::class.java))

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "players_list_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        bundle.putString("Team ID", openUrl)
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_players_list_link_notification", bundle)
                    }
                }
                "open_url" -> if ( !openUrl.isNullOrEmpty() && openUrl.startsWith("https", 0, false)  ) {
                    // Runs only for values starting with lowercase "https". A value starting
                    // "http:" or "HTTPS" is skipped, because ignoreCase is false.
                    val config = UtmCampaignConfig(this)
                    config.openUrl(openUrl)

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "link"
                        // The full URL is sent as identifier1 and as the URL parameter in the
                        // Firebase bundle.
                        eventData.identifier1 = openUrl
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        bundle.putString("URL", openUrl)
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_link_notification", bundle)
                    }
                }
                "open_more" -> {
                    // Tab branches ignore the value and navigate by destination id, and they
                    // navigate even when both analytics flags are off.
                    navController?.navigate(R.id.navigationMoreFragment);

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "tab_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        bundle.putString("Tab", "more")
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_tab_link_notification", bundle)
                    }
                }
                "open_blue_birds" -> {
                    navController?.navigate(R.id.navigation_latest)

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "news_list_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        // This event and the fixtures list event pass a null bundle, so they carry
                        // no parameters.
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_news_list_link_notification", null)
                    }
                }
                "open_wba_tv" -> {
                    navController?.navigate(R.id.navigation_wba_tv);

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "tab_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        bundle.putString("Tab", "tv")
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_tab_link_notification", bundle)
                    }
                }
                "open_store" -> {
                    navController?.navigate(R.id.navigationStoreFragment)

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "tab_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        val bundle = Bundle()
                        bundle.putString("Tab", "store")
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_tab_link_notification", bundle)
                    }
                }
                "open_tournaments" -> {
                    navController?.navigate(R.id.navigation_fixtures)

                    val analytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData = CcaEventData()
                        eventData.category = "events"
                        eventData.label = "notification"
                        eventData.action = "fixtures_list_link"
                        EventSink.instance?.send(eventData)
                    }
                    if (analytics.firebaseEnabled) {
                        FirebaseHolder.firebaseAnalytics?.logEvent("events_fixtures_list_link_notification", null)
                    }
                }
            }
        }
    }

    /**
     * Opens the match center for a given match once the stored fixtures have been emitted.
     */
    @SuppressLint("CheckResult")
    fun openGarreMex(matchId: String, fensatroMatchId: String) {
        // The subscription work runs on the io scheduler, off the main thread, and firstElement
        // takes at most one emission, so each call opens the match centre at most once.
        val fixtures = FixtureStore.getInstance(this).itemsSubject.subscribeOn(
            Schedulers.io()
        )
        val stream = fixtures.firstElement()
            .observeOn(AndroidSchedulers.mainThread())

        // The emitted fixtures are never read: the emission only gates the launch, which uses the
        // two ids captured from this call.
        class OpenGarreMexAction : (Any?) -> Unit {

            override fun invoke(p1: Any?) {
                val context: Context = this@MainActivity
                val clazz = GarremexActivity::class.java
                val intent: Intent = Intent(context, clazz)
                // Both keys are always set, and one is empty when called from a notification; the
                // key names match those in onFixtureSelected.
                intent.putExtra("fensatro_match_id", fensatroMatchId)
                intent.putExtra("match_id", matchId)
                context.startActivity(intent)
            }
        }

        val action = InvokeConsumer(OpenGarreMexAction())

        val action1 = InvokeConsumer { _: Throwable -> } // errors are ignored

        val action2 = Functions.EMPTY_ACTION // CompletionAction

        // If the subject completes without emitting, or never emits, no activity is started.
        stream.subscribe(CallbackObserver(action, action1, action2))
    }
}
