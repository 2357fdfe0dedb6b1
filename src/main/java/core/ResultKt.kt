package core

/**
 * Creates a [Result.Failure] holding the given [exception].
 */
@PublishedApi
internal fun createFailure(exception: Throwable): Result.Failure =
    Result.Failure(exception)

/**
 * Throws the held exception if the result is a failure.
 */
@PublishedApi
internal fun Result<*>.throwOnFailure() {
    // The original exception is rethrown unwrapped; success values pass silently.
    if (value is Result.Failure) throw value.exception
}
