package time

import java.util.concurrent.atomic.AtomicBoolean

object TimeZoneData {
    /**
     * Set once the zone rules loader is installed, so it is installed once per process.
     */
    @JvmField
    val initialized = AtomicBoolean(false)
}
