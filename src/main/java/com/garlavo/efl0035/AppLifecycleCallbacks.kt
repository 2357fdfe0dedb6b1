package com.garlavo.efl0035

import bus.MessageBus
import common.ForegroundObserver
import app.scores.LiveScoreManager
import app.scores.SettingsManager

class AppLifecycleCallbacks(val pushEvents: LiveScoreManager, val pushSurveys: SettingsManager) :
    ForegroundObserver.Listener {

    override fun onCreated() {}

    /**
     * Each step checks its own state first, so a repeated background call finds nothing left to
     * stop.
     */
    override fun onBackground() {
        // stop the countdown
        val countdown = pushEvents.countdown
        if (countdown != null) {
            countdown.cancel()
            pushEvents.countdown = null
            // The flag is changed under stateLock because onForeground reads it under the same
            // lock.
            synchronized(pushEvents.stateLock) {
                pushEvents.active = false
            }
        }
        // stop the polling task
        val task = pushSurveys.poller.task
        // Running is cleared under the task lock before the timer is cancelled and dropped; a null
        // timer means polling is already stopped.
        if (task.timer != null) {
            synchronized(task.lock) {
                task.running = false
            }
            task.timer?.cancel()
            task.timer = null
        }
        // Unregister only when registered, so a background call without a matching foreground call
        // does nothing here.
        if (MessageBus.getDefault().isRegistered(pushSurveys)) {
            MessageBus.getDefault().unregister(pushSurveys)
        }
    }

    override fun onForeground() {
        // Any countdown left over is cancelled and the flag cleared first, so the check below sees
        // active only when no countdown existed.
        val countdown = pushEvents.countdown
        if (countdown != null) {
            countdown.cancel()
            pushEvents.countdown = null
            synchronized(pushEvents.stateLock) {
                pushEvents.active = false
            }
        }
        val active = synchronized(pushEvents.stateLock) {
            pushEvents.active
        }
        // The live feed is refreshed only when nothing is marked active.
        if (!active) {
            pushEvents.liveFeed.source.refresh()
        }
        val poller = pushSurveys.poller
        poller.prepare()
        poller.task.start(androidx.paging.d(poller, 16))
        // Register only when not yet registered, so repeated foreground calls keep a single
        // registration.
        if (!MessageBus.getDefault().isRegistered(pushSurveys)) {
            MessageBus.getDefault().register(pushSurveys)
        }
    }
}
