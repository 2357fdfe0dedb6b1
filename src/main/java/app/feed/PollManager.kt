/*
 * Keeps one PollManager per SingletonHolder, built from a Context, which maps poll ids to
 * repositories and looks them up under a shared lock, returning null for unknown ids.
 */
package app.feed

import android.content.Context
import pc.SingletonHolder
import java.util.HashMap

class PollManager(val context: Context) {

    val lock = Any()
    val pollsById: MutableMap<Long, PollRepository> = HashMap()

    fun findPoll(pollId: Long): PollRepository? {
        synchronized(lock) {
            if (!pollsById.containsKey(pollId)) {
                return null
            } else {
                return pollsById[pollId]
            }
        }
    }

    companion object : SingletonHolder<PollManager, Context>(::PollManager)
}
