package app.feed2

import app.prefs.Preferences
import kotlin.jvm.internal.Lambda
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote

class PollVoteLambda(
    private val emitter: io.reactivex.m<PollEntity>,
    private val queue: PollEventQueue,
    private val pollId: Long,
    private val optionId: Long,
    private val fallbackUid: String
) : Lambda<Unit>(1), Function1<PollEntity?, Unit> {

    /**
     * A null entity skips saving and voting, but the emitter's a() call at the end still runs.
     */
    override fun invoke(entity: PollEntity?) {
        val typedEmitter = emitter as k6.c_2.a_2<PollEntity>
        if (entity != null) {
            val uid = entity.uid
            val effectiveUid: String
            if (uid != null) {
                val context = queue.context
                if (l8.j_2.X(uid, "guest", false)) {
                    // The uid is stored under user_uuid only when X passes for it with "guest".
                    Preferences.putString(context?.applicationContext, "user_uuid", uid)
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
            if (pollId != null && optionId != null) {
                val vote = PollVote(pollId, optionId, effectiveUid)
                Thread(androidx.constraintlayout.motion.widget.a_2(20, queue, vote)).start()
            }
            typedEmitter.b(entity)
        }
        typedEmitter.a()
    }
}
