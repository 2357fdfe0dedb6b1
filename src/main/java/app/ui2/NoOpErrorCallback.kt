package app.ui2

// Ignore errors
internal object NoOpErrorCallback : (Throwable) -> Unit {
    /**
     * The error is dropped and leaves no trace.
     */
    override fun invoke(error: Throwable) {
        // Do nothing
    }
}
