/*
 * Keeps one shared map of contestants by id for the whole process. The map is a plain HashMap, so
 * every read or write should hold lock.
 */
package app.base

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant

internal object ContestantCache {
    val lock = Any()
    val contestants: MutableMap<String?, Contestant?> = java.util.HashMap()

    // Mode 1 overwrites an already cached contestant; other modes only add new ones.
    fun cacheContestant(contestant_id: String, contestant: Contestant?, s: Int) {
        synchronized(lock) {
            if (contestants.containsKey(contestant_id)) {
                if (s == 1) contestants.put(contestant_id, contestant)
            } else {
                // A null contestant is stored too, so later calls with any mode but 1 leave that
                // id unchanged.
                contestants.put(contestant_id, contestant)
            }
        }
    }
}
