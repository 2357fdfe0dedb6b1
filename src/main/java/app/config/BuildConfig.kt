package app.config

import pushhandling.NotificationHandler
import pushstorage.PushStorage
import sc.ServerConfig

/**
 * Build-wide settings the start fills in: which servers a build talks to and the client name.
 */
object BuildConfig {
    @JvmStatic
    var buildType: ServerConfig.BuildType = ServerConfig.BuildType.Production

    @JvmStatic
    var clientName: String = ""

    @JvmStatic
    var environment: ServerConfig.BuildType = ServerConfig.BuildType.Production

    /** The push storage and the handler of push messages, set at start. */
    @JvmStatic
    var storage: PushStorage? = null

    @JvmStatic
    var notificationHandler: NotificationHandler? = null
}
