/*
 * Feeds RemoteMessage objects built from a Bundle straight into the messaging service's callbacks
 * and reads the results from the notification manager's shadow. Two messages must give two
 * notifications, each keeping its own title, text and content-intent extras. Without the
 * POST_NOTIFICATIONS grant, nothing is shown. Two onNewToken calls with the same token must
 * register the device once with the stub registry.
 */
package othermedia.android.clubcastpushnotification.service

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.garlavo.efl0035.AppStart
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FensatroFirebaseMessagingServiceTest {

    /**
     * Uses the bundle keys Firebase reads for a notification message: "gcm.n.e" set to "1" marks
     * it as carrying a notification, and "gcm.n.title" and "gcm.n.body" give its title and text,
     * while "action_from" and "value_from_notification" are the app's own data; the defaults let a
     * test vary only the id, title and link.
     */
    private fun message(id: String = "m-1", title: String = "Team news", link: String = "/news/line-up"): RemoteMessage = RemoteMessage(Bundle().apply {
        putString("from", "/topics/news")
        putString("google.message_id", id)
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", "The line-up is out")
        putString("action_from", "open_news")
        putString("value_from_notification", link)
    })

    @Test
    fun eachPushMessageShowsANotificationThatOpensTheAppWithItsOwnData() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric grants no runtime permission by default, so the permission is granted here;
        // the second test leaves this out to cover the refused case.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(FensatroFirebaseMessagingService::class.java)

        service.onMessageReceived(message())
        service.onMessageReceived(message("m-2", "Goal!", "/match/m-2627-05"))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        // Two entries show the second message did not replace the first, as a second post under
        // the same notification id and tag would.
        assertEquals(2, shown.size)
        // The first message's notification keeps its own data after the second one came.
        val first = shown.single { it.extras.getString(Notification.EXTRA_TITLE) == "Team news" }
        assertEquals("The line-up is out", first.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent the PendingIntent was built from; if both notifications had
        // shared one PendingIntent whose extras were updated, this would hold the second message's
        // link "/match/m-2627-05".
        val intent = shadowOf(first.contentIntent).savedIntent
        assertEquals("open_news", intent.getStringExtra("action_from"))
        assertEquals("/news/line-up", intent.getStringExtra("value_from_notification"))
    }

    @Test
    fun withoutTheNotificationPermissionNothingIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(FensatroFirebaseMessagingService::class.java)

        service.onMessageReceived(message())

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aNewPushTokenIsRegisteredWithThePushRegistryOnce() {
        val registry = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(registry.baseUrl())
            AppStart.start()
            val service = Robolectric.setupService(FensatroFirebaseMessagingService::class.java)

            service.onNewToken("token-1")
            service.onNewToken("token-1")

            // Keeping only the POST /devices requests and expecting exactly one shows that the
            // repeated token was not registered again.
            assertEquals(listOf("POST /devices"), registry.requests().filter { it.startsWith("POST /devices") })
            // The registry keeps the device under its token, and the single registration is
            // expected to get the id "device-1".
            assertEquals("device-1", registry.device("token-1").deviceId)
        } finally {
            registry.stop()
        }
    }
}
