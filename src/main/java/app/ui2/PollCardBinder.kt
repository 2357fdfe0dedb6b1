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
import app.feed.TaggedConsumer
import app.feed.message.TimelineContentMessage
import app.handlers.IndexedConsumer
import app.itemsummary.ItemSummaryAdapter
import app.itemsummary.PollResultsCallback
import app.rx.CallbackObserver
import app.rx.ResultSubject
import app.rx.RxActions
import app.rx.UiScheduler
import app.rx.subscribeTo
import app.scheduler.Schedulers
import app.util.DateFormatter
import app.util.Preferences
import androidx.paging.a_2
import com.garlavo.awestbrom_lib.wba_widgets.WbaPollCardElement
import kotlin.jvm.internal.Ref
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

/**
 * Binds one timeline poll message into a poll card, registering the poll with the shared manager
 * and adding one element per choice.
 */
class PollCardBinder(context: Context) {
    val repository: PollManager

    init {
        // lazily creates the shared poll manager
        val holder = PollManager.holder
        // Double-checked initialisation: the first read skips locking once the manager exists, and
        // the re-read inside the lock stops two threads from both calling the creator.
        var instance = holder.instance
        if (instance == null) {
            synchronized(holder) {
                instance = holder.instance
                if (instance == null) {
                    val creator = holder.creator!!
                    instance = creator.invoke(context)
                    holder.instance = instance
                    // Clearing the creator means it runs at most once; afterwards only the stored
                    // instance is used.
                    holder.creator = null
                }
            }
        }
        repository = instance as PollManager
    }

    fun bindPoll(
        holder: ItemSummaryAdapter.PollViewHolder,
        message: TimelineContentMessage,
        callback: PollResultsCallback
    ){
        val reference: FieldCcContentReference = message.reference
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
        // A poll without nid throws here.
        val pollId = data.nid!!
        // Only the first bind of a poll id creates a PollRepository; later binds keep the existing
        // one and do not refresh its data from the newer message.
        synchronized(repository.lock) {
            if (!repository.polls.containsKey(pollId)) {
                repository.polls.put(pollId, PollRepository(repository.context, data))
            }
        }

        holder.titleLabel.text = reference.title
        holder.dateLabel.text = DateFormatter.formatDate(reference.created)
        // time left until the poll closes
        val expireTime = reference.fieldCcPollsExpireTime
        holder.expireDateLabel.text = if (expireTime == null) {
            ""
        } else {
            // The expiry time is in epoch seconds. For example, 1,000 s ahead shows "16 Mins
            // remaining".
            val expireMillis = expireTime * 1000L
            val now = LocalDateTime.now()
            val nowMillis = now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            if (now.isAfter(LocalDateTime.ofInstant(Instant.ofEpochMilli(expireMillis), ZoneId.systemDefault()))) {
                "Poll Ended"
            } else {
                // Integer division truncates, and each limit is inclusive. For example, 60 s still
                // shows seconds, 3,600 s shows "60 Mins", 5,400 s shows "1 Hour" and 90,000 s
                // shows "1 Day".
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
        // Cleared first so a reused holder keeps no choices from an earlier poll.
        holder.choicesContainer.removeAllViews()

        val pollVoteHandler = Handler()
        val context = holder.choicesContainer.context
        val activePoll = repository.findPoll(pollId)
        // The status must equal "active" exactly; a poll missing from the manager counts as
        // closed.
        val isActive = if (activePoll != null) activePoll.data.fieldCcStatus.equals("active") else false
        // Every choice starts its own query, so a poll with N choices issues N lookups.
        for (choice in choices) {
            val choiceElement = WbaPollCardElement(context).apply {
                choice_id = choice.id
                title = choice.fieldCcPollLabel
            }
            val emptyAction = RxActions.empty
            if (isActive) {
                // The shared holder lets the vote callback reach the choice callback created for
                // the same choice.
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
                    val results = ResultSubject<List<PollResult>>()
                    val pollContext = poll.context
                    // If "user_id" holds the sentinel "none_1@", "user_uuid" is used instead. If
                    // that is the sentinel too, the id becomes empty and "user_uuid" is stored as
                    // empty.
                    var userId = Preferences.getString(pollContext?.applicationContext, "user_id")
                    // falls back to the stored uuid when no user id is set
                    if (userId == "none_1@") {
                        userId = Preferences.getString(pollContext?.applicationContext, "user_id")
                        val uuid = Preferences.getString(pollContext?.applicationContext, "user_uuid")
                        if (userId == "none_1@") {
                            if (uuid != "none_1@") {
                                userId = uuid
                            } else {
                                userId = ""
                                Preferences.putString(pollContext?.applicationContext, "user_uuid", "")
                            }
                        }
                    }

                    val db = poll.db
                    if (db != null) {
                        // Open polls look up this user's vote; closed polls load the overall
                        // results further down.
                        subscribeTo(db.database.getVideoSectionDao().getPollWithVote(userId, poll.nid)
                            .f(Schedulers.background)
                            .d(Schedulers.foreground)
                            .f(Schedulers.background)
                            .d(Schedulers.foreground), PollFailureHandler(voteCallback), PollCompleteHandler(voteCallback),
                            PollVoteHandler(poll, userId, results, voteCallback)
                        )
                    }
                    results.m(Schedulers.background)
                        .h(Schedulers.foreground)
                        .c(CallbackObserver(a_2(20, ListResultHandler2(callback)), DispatchingConsumer(1, NoOpErrorCallback), emptyAction))
                }
            } else {
                // Closed polls never show the spinner.
                holder.spinnerContainer.visibility = View.GONE
                val poll = repository.findPoll(pollId)
                if (poll != null) {
                    val results = ResultSubject<List<PollResult>>()

                    val db = poll.db
                    if (db != null) {
                        subscribeTo(db.database.getVideoSectionDao().getVotesByPollId(poll.nid)
                            .f(Schedulers.background)
                            .d(Schedulers.foreground)
                            .f(Schedulers.background)
                            .d(Schedulers.foreground), PollErrorHandler(poll, results), PollRefresher(poll, results),
                            PollVoteHandler2(poll, results)
                        )
                    }

                    results.m(Schedulers.background)
                        .h(UiScheduler.mainThread())
                        .c(CallbackObserver(IndexedConsumer(5, ListResultHandler(callback)), TaggedConsumer(24, ThrowableLogger), emptyAction))
                }
            }
            holder.choicesContainer.addView(choiceElement)
        }
    }
}
