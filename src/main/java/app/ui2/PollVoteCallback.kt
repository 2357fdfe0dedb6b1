/*
 * Receives the outcome of a vote on one poll choice and updates that card on the handler's thread.
 * On success it hides the spinner and removes the click listener. On failure it posts a
 * PollItemBinder, which rebuilds the vote listener from the same values.
 */
package app.ui2

import app.itemsummary.ItemSummaryAdapter
import app.itemsummary.PollResultsCallback
import android.os.Handler
import android.view.View
import com.garlavo.awestbrom_lib.wba_widgets.WbaPollCardElement
import app.feed.PollRepository
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import kotlin.jvm.internal.Ref

class PollVoteCallback(val handler: Handler, val pollElementView: WbaPollCardElement
        , val pollItemHolder: ItemSummaryAdapter.PollViewHolder
        , val adapter: PollCardBinder, val pollId: Long
        , val choice: FieldCcPollsChoice , voteCallback: PollResultsCallback
        , val onPollVoteResponseListener: Ref.ObjectRef<PollChoiceCallback>) : PollRepository.PollListener {

    /**
     * The constructor argument must be a subtype of the repository's results callback. It is
     * stored under that type so it can be passed on to PollItemBinder.
     */
    val voteCallback: PollRepository.PollResultsCallback = voteCallback

    override fun onSuccess() {
        handler.post {
            // The user's vote is in: the card shows the results, and the choice takes no vote.
            pollItemHolder.spinnerContainer.visibility = View.GONE
            pollElementView.setOnClickListener(null)
        }
    }

    override fun onFailure() {
        handler.post (PollItemBinder(pollElementView, pollItemHolder, adapter, pollId, choice, voteCallback, onPollVoteResponseListener))
    }

}
