package logging

/**
 * How much the push messaging code logs: Debug logs each step.
 */
enum class LogLevel {
    Debug,
    Production
}
