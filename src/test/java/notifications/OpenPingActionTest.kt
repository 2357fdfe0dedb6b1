/*
 * Checks that an open ping for notification "n-7" reaches the stub server as a JSON body with that
 * id, the device value and a positive open time; the app is pointed at the stub's base URL before
 * it starts, and the stub is stopped in finally even when an assertion fails.
 */
package notifications

import android.app.Application
import com.garlavo.efl0035.AppStart
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenPingActionTest {

    @Test
    fun anOpenedNotificationIsPingedToThePushServer() {
        val server = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(server.baseUrl())
            val app = AppStart.start()

            CcaEventHelper(app).sendOpenPing("n-7")

            // Waits up to 5000 ms, idling through AppStart, until the stub has recorded at least
            // one ping; the test fails here if none arrives.
            assertTrue(AppStart.idleUntil(5000) { server.analytics.pings().isNotEmpty() })
            val ping = JsonParser.parseString(server.analytics.pings()[0]).asJsonObject
            assertEquals("n-7", ping.get("notificationId").asString)
            // The ping's id must equal the value the app stored under "dv" in its "app_shared"
            // preferences (mode 0 is private).
            assertEquals(app.getSharedPreferences("app_shared", 0).getString("dv", null), ping.get("id").asString)
            assertTrue(ping.get("openDate").asLong > 0)
        } finally {
            server.stop()
        }
    }
}
