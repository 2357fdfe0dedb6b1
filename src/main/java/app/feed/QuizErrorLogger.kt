/*
 * An error callback that logs the quiz error message at debug level.
 */
package app.feed

import android.util.Log

object QuizErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        Log.d("aaa", "on error startQuiz${error.message}")
    }
}
