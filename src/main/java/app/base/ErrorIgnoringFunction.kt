/*
 * Error handler that takes any Throwable and does nothing with it.
 */
package app.base

object ErrorIgnoringFunction : Function1<Throwable, Unit>
{
	override fun invoke(it : Throwable) {}
}
