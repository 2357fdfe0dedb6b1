/*
 * A Cache implementation that holds a ticker object, which by default is a TimedCache on
 * TaskRunner.INSTANCE with a five-minute timeout. Every other method returns a fixed value: size
 * 0, always expired, weight 1, and zero timeout, poll delay and elapsed time. The countdown simply
 * echoes the time it is given.
 */
package app.timing

import cache.Cache
import taskrunner.TaskRunner
import timedcache.TimedCache
import java.util.concurrent.TimeUnit

class CacheTicker(@JvmField val ticker: Any): Cache {

    constructor() :this(5, TimeUnit.MINUTES)
    constructor(timeout: Int, timeUnit: TimeUnit) :this(TimedCache(TaskRunner.INSTANCE,
        timeout, timeUnit))

    override fun getSize(): Long {
        return 0L
    }

    override fun isExpired(): Boolean {
        return true
    }

    override fun getWeight(currentTimeMillis: Long): Long {
        return 1
    }

    override fun getCountDown(index: Long, nowMillis: Long): Long {
        return nowMillis
    }

    /**
     * The ticker is cast to CacheEntry on every call, so a ticker of any other type throws
     * ClassCastException here.
     */
    override fun getCache(index: Long): CacheEntry {
        return ticker as CacheEntry
    }

    override fun getTimeout(defaultTimeout: Long): Long {
        return 0L
    }

    override fun remainingNanos(timeout: Long, nowMillis: Long): Long {
        return -9223372036854775807L
    }

    override fun pollDelay(timeout: Long, nowMillis: Long): Long {
        return 0L
    }

    override fun nextTimeout(timeout: Long, nowMillis: Long): Long {
        return 1L
    }

    override fun elapsedNanos(timeout: Long, nowMillis: Long): Long {
        return 0
    }

}
