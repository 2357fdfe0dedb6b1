package app.ui2

import app.itemsummary.ItemSummaryAdapter
import adapters.PollResultsHandler
import android.os.Handler
import com.garlavo.awestbrom_lib.wba_widgets.WbaPollCardElement
import data.PollEntry
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import kotlin.jvm.internal.Ref

class PollVoteCallback(val handler: Handler, val pollElementView: WbaPollCardElement
        , val pollItemHolder: ItemSummaryAdapter.PollViewHolder
        , val adapter: PollCardBinder, val pollId: Long
        , val choice: FieldCcPollsChoice , voteCallback: PollResultsHandler
        , val onPollVoteResponseListener: Ref.ObjectRef<PollChoiceCallback>) : PollEntry.PollListener {

    /**
     * Kept as the base PollResultsCallback type that PollItemBinder takes.
     */
    val voteCallback: PollEntry.PollResultsCallback = voteCallback

    override fun onSuccess() {
        // Posted so that the view update runs on the handler's looper rather than on the
        // callback's thread.
        handler.post(androidx.browser.trusted.c_2(23, pollItemHolder, pollElementView))
    }

    override fun onFailure() {
        // On failure the vote listener is reinstalled so that the user can vote again.
        handler.post (PollItemBinder(pollElementView, pollItemHolder, adapter, pollId, choice, voteCallback, onPollVoteResponseListener))
    }

}
