package app.feed2

import io.reactivex.ObservableEmitter
import prefs.Preferences
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote

class PollVoteLambda(
    private val emitter: ObservableEmitter<PollEntity>,
    private val queue: PollEventQueue,
    private val pollId: Long,
    private val optionId: Long,
    private val fallbackUid: String
) : Function1<PollEntity?, Unit> {

    /**
     * A null entity skips saving and voting, but the emitter still completes at the end.
     */
    override fun invoke(entity: PollEntity?) {
        val typedEmitter = emitter
        if (entity != null) {
            val uid = entity.uid
            val effectiveUid: String
            if (uid != null) {
                val context = queue.context
                if (uid.startsWith("guest", false)) {
                    // A guest uid handed out by the server is kept as the user's uuid.
                    Preferences.putString(context, "user_uuid", uid)
                }
                // A non-empty fallbackUid wins over the entity's uid. An entity without a uid
                // votes with an empty uid.
                effectiveUid = if (fallbackUid.isNotEmpty()) fallbackUid else uid
            } else {
                effectiveUid = ""
            }
            val pollId = pollId
            // Saving and voting run on separate threads, so neither is ordered against the other.
            Thread(PollSaveTask(pollId, queue, entity)).start()
            val vote = PollVote(pollId, optionId, effectiveUid)
            Thread { queue.database.getPollDao().insertVote(vote) }.start()
            typedEmitter.onNext(entity)
        }
        typedEmitter.onComplete()
    }
}
