/*
 * Binds a poll card in the timeline feed. It copies the message's content reference into a
 * PollData, registers a PollRepository for that poll in the shared PollManager, fills the title,
 * date and remaining-time labels, then rebuilds one choice element per poll choice. For an active
 * poll, each choice reads the current user's vote from the poll cache and wires up vote callbacks;
 * otherwise the spinner is hidden and all stored votes are read. In both branches, results reach
 * the caller's PollResultsCallback through a BehaviorSubject observed on the main thread.
 */
package app.ui2

import android.content.Context
import android.os.Handler
import android.view.View
import app.feed.PollCompleteHandler
import app.feed.PollErrorHandler
import app.feed.PollFailureHandler
import app.feed.PollManager
import app.feed.PollRefresher
import app.feed.PollRepository
import app.feed.PollVoteHandler
import app.feed.PollVoteHandler2
import app.feed.message.TimelineContentMessage
import app.itemsummary.ItemSummaryAdapter
import app.itemsummary.PollResultsCallback
import app.dates.DateFormatter
import prefs.Preferences
import com.garlavo.awestbrom_lib.wba_widgets.WbaPollCardElement
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.internal.Ref
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntityAndVote
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote

class PollCardBinder(context: Context) {
    /**
     * Shared manager whose lock guards pollsById; later lookups go through findPoll.
     */
    val repository: PollManager

    init {
        // lazily creates the shared poll manager; its creator runs at most once
        repository = PollManager.getInstance(context)
    }

    /**
     * Must run on a thread with a Looper, because it creates a Handler with the no-argument
     * constructor; it also throws if the reference has no nid.
     */
    fun bindPoll(
        holder: ItemSummaryAdapter.PollViewHolder,
        message: TimelineContentMessage,
        callback: PollResultsCallback
    ){
        // The reference's fields are copied into a new PollData, which seeds a PollRepository only
        // if this poll is not yet registered.
        val reference: FieldCcContentReference = message.fieldCcContentReference
        val data = PollData()
        data.pollResults = reference.pollResults
        data.changed = reference.changed
        data.fieldCcPollsExpireTime = reference.fieldCcPollsExpireTime
        data.fieldCcStatus = reference.fieldCcStatus
        data.title = reference.title
        data.fieldCcPollsChoices = reference.fieldCcPollsChoices
        data.created = reference.created
        data.fieldDisplayTitle = reference.fieldDisplayTitle
        data.changed = reference.changed
        data.nid = reference.nid
        val pollId = data.nid!!
        // The check and the put happen under the manager's lock, so two binds of the same poll
        // register only one PollRepository; an existing one is kept and not replaced by newer
        // data.
        synchronized(repository.lock) {
            if (!repository.pollsById.containsKey(pollId)) {
                repository.pollsById.put(pollId, PollRepository(repository.context, data))
            }
        }

        holder.titleLabel.text = reference.title
        holder.dateLabel.text = DateFormatter.formatDate(reference.created)
        // time left until the poll closes
        val expireTime = reference.fieldCcPollsExpireTime
        holder.expireDateLabel.text = if (expireTime == null) {
            ""
        } else {
            // The expire time is in seconds and is converted to milliseconds; once the current
            // time passes it, the label reads Poll Ended.
            val expireMillis = expireTime * 1000L
            val now = LocalDateTime.now()
            val nowMillis = now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            if (now.isAfter(LocalDateTime.ofInstant(Instant.ofEpochMilli(expireMillis), ZoneId.systemDefault()))) {
                "Poll Ended"
            } else {
                // Integer division truncates each unit: 5400 seconds left gives 1 hour and "1 Hour
                // remaining", 90 seconds gives "1 Min remaining", and 60 or fewer is shown as raw
                // seconds.
                val secondsLeft = (expireMillis - nowMillis) / 1000L
                if (secondsLeft <= 60L) {
                    "$secondsLeft Secs remaining"
                } else if (secondsLeft <= 3600L) {
                    val minutes = (secondsLeft / 60L).toInt()
                    minutes.toString() + if (minutes == 1) " Min remaining" else " Mins remaining"
                } else if (secondsLeft <= 86400L) {
                    val hours = (secondsLeft / 3600L).toInt()
                    hours.toString() + if (hours == 1) " Hour remaining" else " Hours remaining"
                } else {
                    val days = (secondsLeft / 86400L).toInt()
                    days.toString() + if (days == 1) " Day remaining" else " Days remaining"
                }
            }
        }
        val choices: List<FieldCcPollsChoice> = reference.fieldCcPollsChoices
        // The holder is reused across binds, so old choice views are cleared before new ones are
        // added.
        holder.choicesContainer.removeAllViews()

        // One Handler is shared by every choice callback created in this bind.
        val pollVoteHandler = Handler()
        val context = holder.choicesContainer.context
        val activePoll = repository.findPoll(pollId)
        // Choices can be voted on only when the poll is registered and its status is exactly
        // "active", matched case-sensitively.
        val isActive = if (activePoll != null) data.fieldCcStatus.equals("active") else false
        for (choice in choices) {
            val choiceElement = WbaPollCardElement(context).apply {
                choice_id = choice.id
                setTitle(choice.fieldCcPollLabel)
            }
            val emptyAction = Functions.EMPTY_ACTION
            if (isActive) {
                // The ObjectRef wrapper lets the vote callback hold the choice callback by
                // reference.
                val choiceCallback = Ref.ObjectRef<PollChoiceCallback>()
                choiceCallback.element = PollChoiceCallback(
                    pollVoteHandler,
                    holder,
                    choice,
                    pollId
                )
                val voteCallback = PollVoteCallback(
                    pollVoteHandler,
                    choiceElement,
                    holder,
                    this,
                    pollId,
                    choice,
                    callback,
                    choiceCallback
                )

                val poll = repository.findPoll(pollId)
                if (poll != null) {
                    // Each choice gets its own subject and its own database query, so a poll with
                    // three choices runs three queries per bind.
                    val results = BehaviorSubject.create<List<PollResult>>()
                    val pollContext = poll.context
                    var userId = Preferences.getString(pollContext.applicationContext, "user_id")
                    // falls back to the stored uuid when no user id is set
                    if (userId == "none_1@") {
                        userId = Preferences.getString(pollContext.applicationContext, "user_id")
                        val uuid = Preferences.getString(pollContext.applicationContext, "user_uuid")
                        // If the user id still matches the sentinel, the stored uuid is used; when
                        // that matches too, an empty id is used and is also written back as the
                        // uuid.
                        if (userId == "none_1@") {
                            if (uuid != "none_1@") {
                                userId = uuid
                            } else {
                                userId = ""
                                Preferences.putString(pollContext.applicationContext, "user_uuid", "")
                            }
                        }
                    }

                    // Without a poll cache no query runs, so nothing here feeds the subject; it is
                    // only subscribed below.
                    val db = poll.pollCache
                    if (db != null) {
                        (db.database.getPollDao().getPollWithVote(userId, poll.pollNid) as Maybe<PollEntityAndVote>)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(PollFailureHandler(voteCallback), PollCompleteHandler(voteCallback),
                            PollVoteHandler(poll, userId, results, voteCallback)
                        )
                    }
                    // Results are delivered on the main thread to the callback through
                    // ListResultHandler2; errors go to NoOpErrorCallback and completion goes to an
                    // empty action.
                    results.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ ListResultHandler2(callback)(it) }, { NoOpErrorCallback(it) }, emptyAction)
                }
            } else {
                // Polls that are closed or unregistered hide the spinner and, when registered,
                // read every stored vote for the poll rather than only the user's own.
                holder.spinnerContainer.visibility = View.GONE
                val poll = repository.findPoll(pollId)
                if (poll != null) {
                    val results = BehaviorSubject.create<List<PollResult>>()

                    val db = poll.pollCache
                    if (db != null) {
                        (db.database.getPollDao().getVotesByPollId(poll.pollNid) as Maybe<PollVote>)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(PollErrorHandler(poll, results), PollRefresher(poll, results),
                            PollVoteHandler2(poll, results)
                        )
                    }

                    // In this branch, errors go to ThrowableLogger and results go through
                    // ListResultHandler.
                    results.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ ListResultHandler(callback)(it) }, { ThrowableLogger(it) }, emptyAction)
                }
            }
            // Every choice element is added, whether or not it was wired for voting.
            holder.choicesContainer.addView(choiceElement)
        }
    }
}
