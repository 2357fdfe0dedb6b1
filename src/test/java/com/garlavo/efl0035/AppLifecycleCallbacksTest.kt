/*
 * The test checks that AppLifecycleCallbacks starts and stops LiveScoreManager and SettingsManager
 * in step with the app. onForeground must start the settings poller's timer and register the
 * settings manager on the default EventBus. onBackground must undo both and also clear the score
 * countdown and running flag. Each run starts a new WbaApplication against a StandIn server, which
 * `use` closes when the block ends.
 */
package com.garlavo.efl0035

import android.app.Application
import app.scores.LiveScoreManager
import app.scores.SettingsManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLifecycleCallbacksTest {

    @Test
    fun foregroundStartsTheSettingsPollerAndBackgroundStopsItAndTheCountdown() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            val app = AppStart.start()
            val scores = LiveScoreManager.getInstance(app)
            val settings = SettingsManager.instance!!
            val callbacks = AppLifecycleCallbacks(scores, settings)

            callbacks.onForeground()
            // The poller counts as started only when its timer exists and its running flag is
            // true, so both are checked.
            assertNotNull(settings.poller.task.timer)
            assertTrue(settings.poller.task.running)
            assertTrue(EventBus.getDefault().isRegistered(settings))

            // The countdown is rescheduled before going to the background, so the null and false
            // checks below test that onBackground cleared a live countdown.
            scores.reschedule()
            callbacks.onBackground()
            assertNull(scores.countDownTimer)
            assertFalse(scores.running)
            assertNull(settings.poller.task.timer)
            assertFalse(settings.poller.task.running)
            assertFalse(EventBus.getDefault().isRegistered(settings))
        }
    }
}
