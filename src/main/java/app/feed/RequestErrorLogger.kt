/*
 * Logs a failed request's message at debug level and does nothing else.
 */
package app.feed

import android.util.Log

class RequestErrorLogger(val owner: QuizRepository) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    Log.d("aaa", "onError ${error.message}")
  }
}
