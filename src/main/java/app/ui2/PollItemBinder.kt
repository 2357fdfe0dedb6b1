/*
 * When run, puts a fresh vote click listener back on a poll choice view, so that choice can be
 * voted on again after a failed vote. It carries every argument the new listener needs, including
 * the shared vote-count holder.
 */
package app.ui2

import app.itemsummary.ItemSummaryAdapter
import com.garlavo.awestbrom_lib.wba_widgets.WbaPollCardElement
import app.feed.PollRepository
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import kotlin.jvm.internal.Ref

class PollItemBinder(val pollElementView: WbaPollCardElement, val pollItemHolder: ItemSummaryAdapter.PollViewHolder
        , val adapter: PollCardBinder, val pollId: Long
        , val choice: FieldCcPollsChoice , val pollCallback: PollRepository.PollResultsCallback
        , val voteResponseListener: Ref.ObjectRef<PollChoiceCallback>) : Runnable {

    override fun run() {
        pollElementView.setOnClickListener(PollVoteClickListener (pollItemHolder, adapter, pollId, choice , pollCallback ,voteResponseListener))
    }
}
