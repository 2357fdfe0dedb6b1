/*
 * Global switch that the push success handlers read; the default, Production, keeps them silent.
 */
package logging

object LogConfig {
    @JvmField
    var level: LogLevel = LogLevel.Production
}
