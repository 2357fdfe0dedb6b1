package app.countdown

import android.os.Handler
import android.os.Looper
import countdown.CountdownTimer
import java.util.Locale
import java.util.TimerTask
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * One tick of a countdown to dateTime: the time left, never below zero, as two-digit hours, minutes
 * and seconds; the listener is told on the main thread. At zero the countdown stops.
 */
class CountdownTask(val countdownTimer: CountdownTimer, val dateTime: ZonedDateTime) : TimerTask() {

    private val mainThread = Handler(Looper.getMainLooper())

    override fun run() {
        val left = Duration.between(ZonedDateTime.now(), dateTime).seconds.coerceAtLeast(0L)
        countdownTimer.hours = String.format(Locale.US, "%02d", left / 3600)
        countdownTimer.minutes = String.format(Locale.US, "%02d", left / 60 % 60)
        countdownTimer.seconds = String.format(Locale.US, "%02d", left % 60)
        mainThread.post { countdownTimer.scoreLabelsBinder?.bind() }
        if (left == 0L) {
            synchronized(countdownTimer.lock) { countdownTimer.running = false }
            cancel()
        }
    }
}
