/*
 * Prepares result lists for one poll and submits votes through RxJava. On first use, construction
 * creates the process-wide PollEventQueue and AccessTokenProvider, and it registers an active
 * poll's id in the queue. publishResults and submitVote both pass result lists through
 * computePercentages, which changes each PollResult in place before the list reaches a subject or
 * listener.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote
import app.feed2.PollDetailEmitter
import app.feed2.PollEventQueue
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.roundToInt

class PollRepository(val context: Context, val pollData: PollData) {

    val pollCache: PollEventQueue?
    val votesStore: AccessTokenProvider?
    val pollNid: Long

    interface PollResultsCallback {
        fun onResults(result: List<PollResult>, isCurrentVer: Boolean)
    }

    interface VoteCountCallback {
        fun onVotes(votesCount: Int?)
    }

    interface PollListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Double-checked locking: the outer check avoids the monitor once an instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    init {
        if (PollEventQueue.sharedInstance == null) {
            synchronized(PollEventQueue::class.java) {
                if (PollEventQueue.sharedInstance == null) {
                    PollEventQueue.sharedInstance = PollEventQueue(context)
                }
            }
        }
        pollCache = PollEventQueue.sharedInstance
        if (AccessTokenProvider.current == null) {
            synchronized(AccessTokenProvider::class.java) {
                if (AccessTokenProvider.current == null) {
                    AccessTokenProvider.current = AccessTokenProvider(context)
                }
            }
        }
        votesStore = AccessTokenProvider.current
        pollNid = pollData.nid.toLong()
        // Only a status of exactly "active" registers the id. The id is added under the queue's
        // own lock because all repositories share that collection.
        if (pollData.fieldCcStatus == "active" && pollCache != null) {
            synchronized(pollCache.lock) {
                pollCache.pollIds.add(pollNid)
            }
        }
    }

    fun publishResults(vote: PollVote?, resultBehaviorSubject: BehaviorSubject<List<PollResult>>) {
        pollData.pollResults.also {
            // With no results it returns without emitting. Otherwise the subject receives the same
            // list object, already updated.
            it ?: return
            computePercentages(it)
            if (vote != null) {
                markUserChoice(vote.choice_id, it)
            }
            resultBehaviorSubject.onNext(it)
        }
    }

    @SuppressLint("CheckResult")
    fun submitVote(pollStart: Long, pollEnd: Long, userId: String, nid: String?,
        accessToken: String?, listener: PollResultsCallback?, errorCallback: VoteCountCallback? ) {
        // Does nothing when no queue exists. The vote runs inside PollDetailEmitter on an io
        // thread, PollVoteCallback passes its response code to errorCallback, and a stream error
        // is reported as onVotes(700).
        pollCache?.also {
            val onVotesCount = PollVoteCallback(errorCallback)
            val pollDetailEmitter = PollDetailEmitter(it, onVotesCount, accessToken, pollStart, pollEnd, nid, userId)
            val source = Observable.create(pollDetailEmitter)
            source.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pollEntity: PollEntity? ->
                        pollEntity?.pollResults
                            ?.also {
                                // A null entity or a null result list is dropped without a
                                // callback.
                                computePercentages(it)
                                listener?.onResults(it, true)
                            }
                    },
                    { _: Throwable -> errorCallback?.onVotes(700) }
                )
        }
    }

    companion object {
        @JvmStatic
        fun computePercentages(results: List<PollResult>) {
            // Example: votes of 1, 1 and 1 give a total of 3, so each share is 33.33, rounded to
            // 33, and the percentages sum to 99.
            val totalVotes = results.sumOf { it.votes }
            results.forEach {
                // A zero total sets every percentage to 0 instead of dividing by zero.
                it.percentage = (if (it.votes == 0 || totalVotes == 0) 0.0
                    else it.votes.div(totalVotes.toDouble()).times(100)).roundToInt()
            }
        }

        @JvmStatic
        fun markUserChoice(votedOption: Long?, results: List<PollResult>) {
            // A null choice leaves the list untouched. Otherwise only the first result with a
            // matching id gets user_choice_id, and if nothing matches, nothing changes.
            votedOption ?: return
            for (result in results) {
                if (result.id == votedOption) {
                    result.user_choice_id = votedOption
                    break
                }
            }
        }
    }

}
