/*
 * Error callback that discards every throwable; nothing is logged or shown.
 */
package app.ui2

object NoOpErrorHandler3 : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        // No-op.
    }
}
