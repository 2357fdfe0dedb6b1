/*
 * Running this as a Robolectric test starts the app and writes a report of what start-up did, for
 * reading rather than for checking. Device.onCreate prepares the simulated device before
 * WbaApplication's own onCreate runs. It starts a StandIn server, writes its URL into the stored
 * settings, gives the device 2 GB of available memory and installs the Firebase init provider.
 * start() waits for the metaconfiguration, then collects lines about config, analytics, zone
 * rules, Picasso, notifications and push. It then opens MainActivity, visits each tab and taps the
 * first clickable card on three of them. The report is printed and written to
 * target/start-report.txt.
 */
package com.garlavo.efl0035

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.feed.NotificationTopics
import app.feed2.FensaTroDatabaseProvider
import analytics.FensatroAnalytics
import firebase.FirebaseHolder
import org.junit.Test
import pushstorage.PushStorage
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import settings.CacheManager
import java.io.File

/**
 * The app's start (start.sh runs it; the normal test run leaves it out): Robolectric starts
 * WbaApplication itself, on a device whose settings point at the server stand-in, and this prints
 * what start-up did.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Device::class)
class StartApp {

    /** WbaApplication on a device with 2 GB of memory available and its URL settings at the stand-in. */
    class Device : WbaApplication() {
        /**
         * The settings and provider must be in place before super.onCreate, because that is where
         * the app reads them.
         */
        override fun onCreate() {
            // The server goes into the companion object because Robolectric, not the test, creates
            // this Application.
            standIn = StandIn.start()
            AppStart.pointAt(standIn!!.url)
            val memory = ActivityManager.MemoryInfo().apply { availMem = 2_000_000_000L }
            shadowOf(getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.garlavo.efl0035.firebaseinitprovider")
            super.onCreate()
        }
    }

    @Test
    fun start() {
        val out = StringBuilder()
        fun say(line: String) { out.append(line).append('\n') }

        // This relies on Device.onCreate having run first. `use` then closes the server when the
        // report is done.
        standIn!!.use { standIn ->
            val app = RuntimeEnvironment.getApplication() as WbaApplication
            val provider = FensaTroDatabaseProvider.instance
            // If the feed has not loaded after 20 s, the report still goes on and says "no".
            val loaded = AppStart.idleUntil(20000) { provider?.metaconfigFeed != null }

            val config = CacheManager.appConfig
            val prefs = app.getSharedPreferences("app_shared", Context.MODE_PRIVATE)
            say("WbaApplication started against the stand-in at ${standIn.url}")
            say("device id: ${prefs.getString("dv", null)}")
            say("config: api ${config.apiBaseUrl()}, feed ${config.feedBaseUrl()}, push ${config.pushBaseUrl()}, stats ${config.statsBaseUrl()}")
            say("analytics: Fensatro ${FensatroAnalytics.instance.fensatroEnabled}, Firebase ${FensatroAnalytics.instance.firebaseEnabled} (FirebaseAnalytics ${if (FirebaseHolder.firebaseAnalytics != null) "ready" else "missing"})")
            // Each file in the cca-events directory is reported as one stored event. If listFiles
            // returns null, no events are reported.
            val events = app.getDir("cca-events", Context.MODE_PRIVATE).listFiles()?.map { it.readText() } ?: listOf()
            say("analytics events stored: ${events.size} ${events.joinToString(" ")}")
            val feed = provider?.metaconfigFeed
            say("metaconfiguration loaded: ${if (loaded) "yes" else "no"}" +
                (feed?.let { ", crest version ${it.crest_version}, our teams ${provider.ourTeamCodes.joinToString()}" } ?: ""))
            val london = org.threeten.bp.ZoneId.of("Europe/London")
            say("zone rules: Europe/London is at ${london.rules.getOffset(org.threeten.bp.Instant.now())} now")
            say("Picasso: ${if (com.squareup.picasso.Picasso.get() != null) "set up" else "missing"}")
            val channelId = app.getString(R.string.default_notification_channel_id)
            val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(channelId)
            say("notification channel: ${channel?.let { "${it.id} \"${it.name}\" created" } ?: "missing"}")
            say("topics asked for: ${NotificationTopics.loadPendingTags(app)}")
            // A missing PushStorage instance or token is reported as "none".
            say("push token: ${PushStorage.instance?.token ?: "none (Firebase Messaging gives none here)"}")
            // The launcher starts MainActivity; each tab is shown once its data has come.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)
            val host = activity.findViewById<View>(R.id.nav_host_fragment)
            for (tab in listOf(R.id.navigation_latest, R.id.navigation_fixtures, R.id.navigation_wba_tv,
                    R.id.navigationStoreFragment, R.id.navigationMoreFragment)) {
                tabs.selectedItemId = tab
                // The wait ends once more than three texts show or 10 s pass. The next line always
                // runs the looper for another 2 s, so content that arrives later also appears.
                AppStart.idleUntil(10000) { texts(host).size > 3 }
                AppStart.idleUntil(2000) { false }
                say("tab ${tabs.menu.findItem(tab).title}: ${texts(host).take(30).joinToString(" | ")}")
            }
            for ((tab, what) in listOf(R.id.navigation_latest to "Latest card", R.id.navigation_fixtures to "fixture",
                    R.id.navigationMoreFragment to "More card")) {
                tabs.selectedItemId = tab
                AppStart.idleUntil(10000) { texts(host).size > 3 }
                // This takes the first RecyclerView that is shown and has rows. If there is none,
                // the fallback below picks any shown clickable view that has text.
                val list = views(host).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.childCount > 0 }
                // In row order, the first shown view with a click listener becomes the card. A row
                // with none is skipped.
                val card = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }
                    .firstNotNullOfOrNull { row -> views(row).firstOrNull { it.hasOnClickListeners() && it.isShown } } }
                    ?: views(host).firstOrNull { it.hasOnClickListeners() && it.isShown && texts(it).isNotEmpty() }
                // With no card, nothing is tapped, and the report says which texts were shown.
                card?.performClick()
                AppStart.idleUntil(2000) { false }
                // This takes the next activity the app started, if there is one. A tap that opened
                // nothing leaves it null.
                val opened = shadowOf(activity).nextStartedActivity
                say("tap on the first $what (${card?.let { texts(it).take(3).joinToString(" | ") } ?: "none"}): " +
                    (opened?.let { "opens ${it.component?.shortClassName ?: it.action} ${it.extras?.let { e -> e.keySet().associateWith { k -> e.get(k) } } ?: ""}${it.dataString ?: ""}" }
                        ?: "opens no screen; shown: ${texts(host).take(8).joinToString(" | ")}"))
            }
            // These are the messages that ShadowLog captured under the Network and Push
            // Notification tags during the run.
            ShadowLog.getLogsForTag("Network").forEach { say("request: ${it.msg}") }
            ShadowLog.getLogsForTag("Push Notification").forEach { say("push: ${it.msg}") }
        }
        print(out)
        // The path is relative to the working directory the tests run in.
        File("target/start-report.txt").writeText(out.toString())
    }

    /** The view and all views under it. */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** The texts that the view shows. */
    private fun texts(v: View): List<String> =
        views(v).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString().trim() }

    companion object {
        /** The stand-in that the device's settings point at. */
        var standIn: StandIn? = null
    }
}
