package app.login

/**
 * Holds no state, so one shared instance serves every subscription.
 */
object ErrorIgnoringHandler : (Throwable) -> Unit {
    // errors of the login status stream are ignored
    override operator fun invoke(throwable: Throwable) {
    }
}
