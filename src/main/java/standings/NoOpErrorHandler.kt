/*
 * Error callback that accepts any throwable and does nothing.
 */
package standings

object NoOpErrorHandler : Function1<Throwable, Unit> {

	override fun invoke(e: Throwable) {
	}
}
