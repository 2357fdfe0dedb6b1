package app.throttle

/**
 * Lets a keyed action run at most once in each interval (milliseconds).
 */
class Throttle(private val intervalMillis: Long) {
    private val lastRun = HashMap<String, Long>()

    /** True, and records now, when the key has not run in the last interval. */
    @Synchronized
    fun tryAcquire(key: String): Boolean {
        val now = System.currentTimeMillis()
        val last = lastRun[key]
        if (last != null && now - last < intervalMillis) return false
        lastRun[key] = now
        return true
    }
}
