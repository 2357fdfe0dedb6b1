package app.listeners

import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * A timer of the analytics scheduler: once started, it runs its task every period milliseconds,
 * the first time one period after the start, on its own daemon thread, until it is stopped.
 */
class ResultListener(val period: Long) {

    private var timer: Timer? = null

    @Synchronized
    fun start(task: () -> Unit) {
        if (timer != null) return
        timer = Timer("analytics", true).apply { schedule(timerTask { task() }, period, period) }
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
