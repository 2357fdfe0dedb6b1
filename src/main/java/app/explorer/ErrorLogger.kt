/*
 * Function object that logs any Throwable at debug level under tag "aaa".
 */
package app.explorer

import android.util.Log

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.d("aaa", "on error $error")
    }
}
