/*
 * Checks that switching the news topic off on the notification board stores the choice in
 * Preferences and sends the remaining topics to the push registry kept by a StubServer. The test
 * points the app at the server, has AppStart issue a token and hands that token to the messaging
 * service's onNewToken, so the registry knows the device. It then taps the news switch's first
 * child, pauses the board, and checks the preference and the device's tags.
 */
package com.garlavo.efl0035.ui.notifications

import android.app.Application
import android.view.ViewGroup
import com.garlavo.awestbrom_lib.wba_widgets.Wba_notification_button
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class NotificationBoardActivityTest {

    @Test
    fun aTopicToggledOnTheBoardIsStoredAndReachesThePushRegistry() {
        val registry = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(registry.baseUrl())
            val app = AppStart.start()
            AppStart.firebaseIssues("token-1")
            Robolectric.setupService(FensatroFirebaseMessagingService::class.java).onNewToken("token-1")
            val board = Robolectric.buildActivity(NotificationBoardActivity::class.java).setup()

            val news = board.get().findViewById<Wba_notification_button>(R.id.wba_nots_news)
            (news.getChildAt(0) as ViewGroup).performClick()
            board.pause()

            assertFalse(Preferences.isEnabled(app, "nots_news"))
            val device = registry.device("token-1")
            // The wait's own result is ignored. If no tags arrive within 5000 ms, the equality
            // check below fails on the empty list instead.
            AppStart.idleUntil(5000) { synchronized(registry) { device.tags.isNotEmpty() } }
            // News is absent from the four tags that remain, which must come in this order. The
            // registry's lock is held while they are read.
            synchronized(registry) { assertEquals(listOf("match", "marketing", "goals", "tickets"), device.tags) }
        } finally {
            registry.stop()
        }
    }
}
