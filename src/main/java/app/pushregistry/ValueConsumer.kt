package app.pushregistry

import android.util.Log

/**
 * Takes a failed registration: it is logged, and the next new token tries again.
 */
class ValueConsumer : (Throwable) -> Unit {

    companion object {
        @JvmField
        val instance = ValueConsumer()
    }

    override fun invoke(error: Throwable) {
        Log.i("Push Notification", "Registration failed: ${error.message}")
    }
}
