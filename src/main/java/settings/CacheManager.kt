package settings

import app.config.AppConfig

/**
 * Holds the shared app config that the start fills from preferences and the clients read.
 */
object CacheManager {
    @JvmStatic
    val appConfig: AppConfig get() = AppConfig.instance
}
