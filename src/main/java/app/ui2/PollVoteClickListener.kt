package app.ui2

import app.itemsummary.ItemSummaryAdapter
import android.view.View
import data.PollEntry
import app.feed.VoteSubmitCallback
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import prefs.PrefsHelper
import kotlin.jvm.internal.Ref

class PollVoteClickListener(val viewHolder: ItemSummaryAdapter.PollViewHolder, val adapter: PollCardBinder
        , val pollId: Long, val choice: FieldCcPollsChoice
        , val voteCallback: PollEntry.PollResultsCallback
        , val voteResponseListener: Ref.ObjectRef<PollChoiceCallback>) : View.OnClickListener {

    override fun onClick(v: View) {
        // The choices container is shown before the vote result is known.
        viewHolder.choicesContainer.visibility = View.VISIBLE
        // Throws if the ref holds null or a callback that is not a VoteCountCallback.
        val vc = voteResponseListener.element as PollEntry.VoteCountCallback
        // An unknown poll id does nothing.
        adapter.repository.get(pollId)?.run{
            val nid = pollNid
            val choiceId = choice.id
            val userId = PrefsHelper.getString(context?.applicationContext, "user_id")
            var userKey = PrefsHelper.getString(context?.applicationContext, "user_uuid")
            // Use the user id unless it is "none_1@", else the stored uuid
            if (userId != "none_1@") {
                userKey = userId
            } else if (userKey == "none_1@") {
                PrefsHelper.putString(context?.applicationContext, "user_uuid", "")
                userKey = ""
            }
            // With no account, no token is fetched and the vote is not sent.
            account?.fetchAccessToken(VoteSubmitCallback(this, nid, choiceId
                    , userKey, voteCallback, vc, userKey))
        }

    }
}
