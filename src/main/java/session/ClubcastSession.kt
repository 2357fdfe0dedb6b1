package session

import android.content.Context

/**
 * The app's Clubcast session, one per process, bound to the application context.
 */
class ClubcastSession(context: Context) {

    companion object {
        @JvmField
        var instance: ClubcastSession? = null
    }

    val context: Context = context.applicationContext
}
