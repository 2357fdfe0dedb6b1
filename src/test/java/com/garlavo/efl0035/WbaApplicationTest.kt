/*
 * Robolectric tests of application start. Each test points AppStart at the server that
 * StandIn.start() opens and calls AppStart.start() one or more times. It then checks what the
 * start leaves behind: the configuration, the metaconfiguration feed, the device id, event files
 * and pending notification topics. Preferences and files persist across the starts within one
 * test, so the order of the start calls and the preference edits decides what each assertion sees.
 */
package com.garlavo.efl0035

import android.app.Application
import android.content.Context
import app.feed.NotificationTopics
import app.feed2.FensaTroDatabaseProvider
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.CacheManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WbaApplicationTest {

    /**
     * Counts the files in the private cca-events directory whose JSON object has an action field
     * equal to the given text. If the directory listing is null, the empty array gives 0. A file
     * without an action never counts, and a file that is not a JSON object makes asJsonObject
     * throw.
     */
    private fun events(action: String): Int =
        (AppStart.host.getDir("cca-events", Context.MODE_PRIVATE).listFiles() ?: arrayOf()).count {
            JsonParser.parseString(it.readText()).asJsonObject.get("action")?.asString == action
        }

    private fun installEvents(): Int = events("install")

    @Test
    fun startsAgainstTheStandInAndLoadsTheConfiguration() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            AppStart.start()

            // The configuration must keep the URL given to pointAt exactly as given, both as the
            // feed URL and as the derived base URL.
            assertEquals(standIn.url, CacheManager.appConfig.feedUrl)
            assertEquals(standIn.url, CacheManager.appConfig.feedBaseUrl())
            val provider = FensaTroDatabaseProvider.instance!!
            // The metaconfiguration arrives asynchronously, so the test polls for it with a bound
            // of 20000 instead of asserting right after start.
            assertTrue(AppStart.idleUntil(20000) { provider.metaconfigFeed != null })
        }
    }

    @Test
    fun anOfflineStartAppliesTheStoredMetaconfiguration() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            AppStart.start()
            // The first start must finish loading while the server is still open, so that the
            // second start has a stored copy to fall back on.
            assertTrue(AppStart.idleUntil(20000) { FensaTroDatabaseProvider.instance!!.metaconfigFeed != null })
        }
        // The stand-in has stopped: the stored copy is all that comes.
        AppStart.start()
        // The provider instance is read again after the second start, so the check sees the
        // provider that this start left.
        val provider = FensaTroDatabaseProvider.instance!!
        assertTrue(AppStart.idleUntil(20000) { provider.metaconfigFeed != null })
    }

    @Test
    fun aSecondStartKeepsTheDeviceIdAndSendsNoInstallEvent() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            val prefs = AppStart.host.getSharedPreferences("app_shared", Context.MODE_PRIVATE)

            AppStart.start()
            // The first start must write the device id under dv; a null here fails the next line.
            val deviceId = prefs.getString("dv", null)
            assertNotNull(deviceId)
            assertEquals(1, installEvents())

            // The count covers all event files so far, so 1 again after the second start means no
            // new install event and no change to dv.
            AppStart.start()
            assertEquals(deviceId, prefs.getString("dv", null))
            assertEquals(1, installEvents())
        }
    }

    @Test
    fun aStartAfterAnUpdateSendsAnUpdateEventAndNoInstallEvent() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            // An earlier build (0) ran before; this build is 1.
            AppStart.host.getSharedPreferences("app_shared", Context.MODE_PRIVATE).edit()
                .putString("bvInst", "0").putString("bvUp", "0").commit()

            // Because bvInst and bvUp hold 0 before this start, it records one update event and no
            // install event, unlike the fresh start in the test above.
            AppStart.start()

            assertEquals(1, events("update"))
            assertEquals(0, installEvents())
        }
    }

    @Test
    fun theFirstStartTurnsOnEveryTopicAndALaterStartKeepsTheUsersChoice() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            val app = AppStart.start()
            // With no nots_ preferences set, the first start leaves all five topics pending, in
            // this order.
            assertEquals(listOf("match", "news", "marketing", "goals", "tickets"), NotificationTopics.loadPendingTags(app))

            // Setting nots_news to false must make the next start drop only news and keep the
            // other four topics in the same order.
            AppStart.host.getSharedPreferences("app_shared", Context.MODE_PRIVATE).edit()
                .putBoolean("nots_news", false).commit()
            val again = AppStart.start()
            assertEquals(listOf("match", "marketing", "goals", "tickets"), NotificationTopics.loadPendingTags(again))
        }
    }
}
