package app.login

/**
 * The outcome of a video access check: the login flow marks a granted session with it.
 */
enum class AccessState {
    GRANTED
}
