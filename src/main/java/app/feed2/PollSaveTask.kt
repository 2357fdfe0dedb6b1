/*
 * Runnable that stamps the given poll with pollId and inserts it through the repository's poll
 * DAO.
 */
package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollSaveTask(
    private val pollId: Long,
    private val repository: PollEventQueue,
    private val poll: PollEntity
) : Runnable {
    override fun run() {
        poll.setPollid(pollId)
        repository.database.getPollDao().insertPoll(poll)
    }
}
