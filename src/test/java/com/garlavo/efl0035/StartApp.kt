package com.garlavo.efl0035

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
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
        override fun onCreate() {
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

        standIn!!.use { standIn ->
            val app = RuntimeEnvironment.getApplication() as WbaApplication
            val provider = FensaTroDatabaseProvider.instance
            val loaded = AppStart.idleUntil(20000) { provider?.metaconfigFeed != null }

            val config = CacheManager.appConfig
            val prefs = app.getSharedPreferences("app_shared", Context.MODE_PRIVATE)
            say("WbaApplication started against the stand-in at ${standIn.url}")
            say("device id: ${prefs.getString("dv", null)}")
            say("config: api ${config.apiBaseUrl()}, feed ${config.feedBaseUrl()}, push ${config.pushBaseUrl()}, stats ${config.statsBaseUrl()}")
            say("analytics: Fensatro ${FensatroAnalytics.instance.fensatroEnabled}, Firebase ${FensatroAnalytics.instance.firebaseEnabled} (FirebaseAnalytics ${if (FirebaseHolder.firebaseAnalytics != null) "ready" else "missing"})")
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
            say("push token: ${PushStorage.instance?.token ?: "none (Firebase Messaging gives none here)"}")
            ShadowLog.getLogsForTag("Network").forEach { say("request: ${it.msg}") }
            ShadowLog.getLogsForTag("Push Notification").forEach { say("push: ${it.msg}") }
        }
        print(out)
        File("target/start-report.txt").writeText(out.toString())
    }

    companion object {
        /** The stand-in that the device's settings point at. */
        var standIn: StandIn? = null
    }
}
