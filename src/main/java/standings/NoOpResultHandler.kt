/*
 * Result callback that accepts a response body and does nothing.
 */
package standings

import okhttp3.ResponseBody

object NoOpResultHandler : Function1<ResponseBody, Unit> {

	override fun invoke(responseBody: ResponseBody) {
	}
}
