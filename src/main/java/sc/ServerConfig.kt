package sc

/**
 * The server set a build talks to.
 */
object ServerConfig {
    enum class BuildType { Debug, Development, Production }
}
