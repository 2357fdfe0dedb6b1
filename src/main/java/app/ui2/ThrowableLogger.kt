/*
 * Error handler that writes the throwable's message to the debug log under the tag "aaa".
 */
package app.ui2

import android.util.Log

object ThrowableLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Log.d("aaa", "trowable ${throwable.message}")
    }
}
