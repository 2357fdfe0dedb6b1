package app.ui2

/**
 * Handles error callbacks that do not require additional UI updates.
 */
object NoOpErrorHandler2 : Function1<Throwable, Unit> {

    /**
     * Errors are dropped without logging or rethrowing.
     */
    override fun invoke(error: Throwable) {
        // No-op.
    }
}
