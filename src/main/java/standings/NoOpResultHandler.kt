package standings

import f9.f0_2

/**
 * Discards the response body. Nothing happens on success.
 */
object NoOpResultHandler : Function1<f0_2, Unit> {

	override fun invoke(responseBody: f0_2) {
	}
}
