package countdown

import java.util.Timer
import java.util.TimerTask
import org.threeten.bp.ZonedDateTime

/**
 * The countdown to a kick-off: a timer that, once a second, works out the hours, minutes and
 * seconds left and hands them to its listener.
 */
class CountdownTimer {

    /** Told on each tick, on the main thread. */
    interface Listener {
        fun bind()
    }

    @JvmField
    val lock = Any()
    @JvmField
    var timer: Timer? = null
    @JvmField
    var running = false
    @JvmField
    var targetTime: ZonedDateTime? = null
    @JvmField
    var scoreLabelsBinder: Listener? = null
    @JvmField
    var hours = "00"
    @JvmField
    var minutes = "00"
    @JvmField
    var seconds = "00"

    fun setTargetTime(time: ZonedDateTime) {
        targetTime = time
    }

    /** Runs the task now and then once a second, replacing any countdown already running. */
    fun start(task: TimerTask) {
        synchronized(lock) {
            timer?.cancel()
            running = true
            timer = Timer(true).also { it.scheduleAtFixedRate(task, 0L, 1000L) }
        }
    }
}
