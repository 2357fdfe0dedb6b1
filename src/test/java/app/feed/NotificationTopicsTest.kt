package app.feed

import android.app.Application
import com.garlavo.efl0035.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import othermedia.android.clubcastpushnotification.service.FensatroFirebaseMessagingService
import prefs.Preferences
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationTopicsTest {

    @Test
    fun theChosenTopicsAndTheUserReachThePushRegistry() {
        val registry = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(registry.baseUrl())
            val app = AppStart.start()
            AppStart.firebaseIssues("token-1")
            Robolectric.setupService(FensatroFirebaseMessagingService::class.java).onNewToken("token-1")
            Preferences.putBoolean(app, "nots_marketing", false)

            NotificationTopics.sendNotificationTags(app)

            val device = registry.device("token-1")
            AppStart.idleUntil(5000) { synchronized(registry) { device.tags.isNotEmpty() && device.user.isNotEmpty() } }
            synchronized(registry) {
                assertEquals(listOf("match", "news", "goals", "tickets"), device.tags)
                assertEquals(mapOf("user_id" to ""), device.user)
            }
        } finally {
            registry.stop()
        }
    }

    @Test
    fun aSignedInUsersTopicsAreSentOffTheCallersThread() {
        val registry = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(registry.baseUrl())
            val app = AppStart.start()
            AppStart.firebaseIssues("token-2")
            Robolectric.setupService(FensatroFirebaseMessagingService::class.java).onNewToken("token-2")
            Preferences.putString(app, "logged_in", "ok")
            fun tagsSent() = registry.requests().count { it.endsWith("/devices/token-2/tags") }
            AppStart.idleUntil(5000) { registry.device("token-2") != null }
            val before = tagsSent()

            // Called on the main thread, which then stays busy: the request goes out without it.
            NotificationTopics.resetState(app)
            val end = System.currentTimeMillis() + 5000
            while (tagsSent() == before && System.currentTimeMillis() < end) Thread.sleep(50)
            assertTrue(tagsSent() > before)
        } finally {
            registry.stop()
        }
    }
}
