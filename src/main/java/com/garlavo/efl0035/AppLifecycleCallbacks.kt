/*
 * Pauses and resumes two background jobs as a ForegroundObserver listener: the LiveScoreManager
 * countdown and the SettingsManager poller. Going to the background cancels the countdown and the
 * polling timer, clears each running flag under its own lock and takes the settings manager off
 * the default EventBus. Returning to the foreground reverses this: it refreshes the feed, restarts
 * the poller and registers the manager again.
 */
package com.garlavo.efl0035

import org.greenrobot.eventbus.EventBus
import common.ForegroundObserver
import app.scores.LiveScoreManager
import app.scores.SettingsManager

class AppLifecycleCallbacks(val pushEvents: LiveScoreManager, val pushSurveys: SettingsManager) :
    ForegroundObserver.Listener {

    override fun onCreated() {}

    override fun onBackground() {
        // stop the countdown
        val countdown = pushEvents.countDownTimer
        if (countdown != null) {
            countdown.cancel()
            pushEvents.countDownTimer = null
            // The flag is changed under lock because onForeground reads it under the same
            // lock.
            synchronized(pushEvents.lock) {
                pushEvents.running = false
            }
        }
        // stop the polling task
        val task = pushSurveys.poller.task
        // A non-null timer marks a live polling task. The flag is cleared under the task's lock
        // before the timer is cancelled and dropped.
        if (task.timer != null) {
            synchronized(task.lock) {
                task.running = false
            }
            task.timer?.cancel()
            task.timer = null
        }
        // Unregistering only when registered lets onBackground run safely when the manager is
        // already off the bus.
        if (EventBus.getDefault().isRegistered(pushSurveys)) {
            EventBus.getDefault().unregister(pushSurveys)
        }
    }

    override fun onForeground() {
        val countdown = pushEvents.countDownTimer
        if (countdown != null) {
            countdown.cancel()
            pushEvents.countDownTimer = null
            synchronized(pushEvents.lock) {
                pushEvents.running = false
            }
        }
        val active = synchronized(pushEvents.lock) {
            pushEvents.running
        }
        // A leftover countdown is cancelled first, which forces running to false, so in that case
        // the feed refresh always runs. Prepare is called before the task starts polling.
        if (!active) {
            pushEvents.updater.feed?.refresh()
        }
        val poller = pushSurveys.poller
        poller.prepare()
        poller.task.start(Runnable { poller.poll() })
        if (!EventBus.getDefault().isRegistered(pushSurveys)) {
            EventBus.getDefault().register(pushSurveys)
        }
    }
}
