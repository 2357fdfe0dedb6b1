/*
 * Checks that push-topic calls reach a stub push registry. Each test starts the app against the
 * registry through AppStart and hands the messaging service a new token. It then calls
 * NotificationTopics and waits for the matching device record or request to show up on the
 * registry. A device's tags and user are read only while holding the registry's monitor, both when
 * waiting and when asserting.
 */
package app.feed

import android.app.Application
import com.garlavo.efl0035.AppStart
import org.junit.After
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

    /**
     * JUnit builds a new instance for each test method, so each test gets its own registry,
     * started here and stopped in tearDown.
     */
    private val registry = StubServer.start(0, StubServer.defaultDataDir())

    @After
    fun tearDown() = registry.stop()

    /** The app started against the registry, once Firebase has issued it this push token. */
    private fun startWithPushToken(token: String): Application {
        AppStart.pointAt(registry.baseUrl())
        val app = AppStart.start()
        AppStart.firebaseIssues(token)
        // The token also goes through the service's onNewToken, and the registry is later searched
        // by this same token, so both calls must use it.
        Robolectric.setupService(FensatroFirebaseMessagingService::class.java).onNewToken(token)
        return app
    }

    @Test
    fun theChosenTopicsAndTheUserReachThePushRegistry() {
        val app = startWithPushToken("token-1")
        Preferences.putBoolean(app, "nots_marketing", false)

        NotificationTopics.sendNotificationTags(app)

        val device = registry.device("token-1")
        // Waits up to 5000 ms until both the tags and the user map are filled. The check holds the
        // registry's monitor, as the asserts below do.
        AppStart.idleUntil(5000) { synchronized(registry) { device.tags.isNotEmpty() && device.user.isNotEmpty() } }
        synchronized(registry) {
            // These are the topics expected once marketing is set to false. This test stores no
            // logged_in value, and the user_id sent is empty.
            assertEquals(listOf("match", "news", "goals", "tickets"), device.tags)
            assertEquals(mapOf("user_id" to ""), device.user)
        }
    }

    @Test
    fun aSignedInUsersTopicsAreSentOffTheCallersThread() {
        val app = startWithPushToken("token-2")
        Preferences.putString(app, "logged_in", "ok")
        fun tagsSent() = registry.requests().count { it.endsWith("/devices/token-2/tags") }
        // Waits for the device to register first, so the count taken next already includes any
        // tags request made during start.
        AppStart.idleUntil(5000) { registry.device("token-2") != null }
        val before = tagsSent()

        // Called on the main thread, which then stays busy: the request goes out without it.
        NotificationTopics.resetState(app)
        val end = System.currentTimeMillis() + 5000
        // Polls every 50 ms for up to 5 s. Because this thread stays in the loop, a new tags
        // request can only come from work that resetState handed to another thread.
        while (tagsSent() == before && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(tagsSent() > before)
    }
}
