package app.config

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
}
