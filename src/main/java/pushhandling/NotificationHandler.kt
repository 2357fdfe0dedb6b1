package pushhandling

import android.content.Context

/**
 * Handles the push messages that arrive for the app, with the application context.
 */
class NotificationHandler(context: Context) {
    val context: Context = context.applicationContext
}
