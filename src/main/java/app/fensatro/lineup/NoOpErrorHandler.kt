/*
 * Error handler that discards any throwable, or null, without side effects.
 */
package app.fensatro.lineup

object NoOpErrorHandler : Function1<Throwable?, Unit> {
    override fun invoke(v: Throwable?) = Unit
}
