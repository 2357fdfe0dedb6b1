/*
 * Error callback that swallows every throwable, with no logging and no UI change.
 */
package app.ui2

object NoOpErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        // No-op.
    }
}
