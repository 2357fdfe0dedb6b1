/*
 * Error callback that ignores every throwable, null included.
 */
package app.garremex

object NoOpErrorHandler : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) = Unit
}
