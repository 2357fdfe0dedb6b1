package app.ui2

// Ignore errors
internal object IgnoreErrorHandler : (Throwable) -> Unit {
    /**
     * Swallows every error, so failures here are neither logged nor rethrown.
     */
    override fun invoke(error: Throwable) {
        // Ignore
    }
}
