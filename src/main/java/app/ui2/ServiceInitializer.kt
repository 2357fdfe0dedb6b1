/*
 * Creates a playback helper and makes sure one shared SessionHolder exists, building it only the
 * first time any instance finds none.
 */
package app.ui2

import android.content.Context
import app.feed.SessionHolder

class ServiceInitializer(context: Context) {

    val playback: PlaybackHelper = PlaybackHelper(context)

    init {
        if (SessionHolder.current == null) {
            synchronized(SessionHolder::class.java) {
                if (SessionHolder.current == null) {
                    SessionHolder.current = SessionHolder(context)
                }
            }
        }
    }
}
