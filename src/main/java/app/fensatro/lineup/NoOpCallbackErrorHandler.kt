/*
 * Error callback that ignores every throwable, null included, doing nothing.
 */
package app.fensatro.lineup

object NoOpCallbackErrorHandler : Function1<Throwable?, Unit> {
    override fun invoke(v: Throwable?) = Unit
}
