/*
 * Writes a failed login stream's error message to the debug log.
 */
package app.feed

import android.util.Log

internal object LoginErrorLogger : (Throwable?) -> Unit {
    override fun invoke(throwable : Throwable?) {
        Log.d("aaa", "login " + " error" + throwable?.message)
    }
}
