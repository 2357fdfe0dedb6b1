/*
 * Submits a vote for one poll choice when its view is clicked. It shows the spinner, finds the
 * poll by id, picks a user key from stored preferences, and asks the poll's vote store for a
 * token. The callback it passes carries the poll, the choice and the key.
 */
package app.ui2

import app.itemsummary.ItemSummaryAdapter
import android.view.View
import app.feed.PollRepository
import app.feed.VoteSubmitCallback
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import prefs.Preferences
import kotlin.jvm.internal.Ref

class PollVoteClickListener(val viewHolder: ItemSummaryAdapter.PollViewHolder, val adapter: PollCardBinder
        , val pollId: Long, val choice: FieldCcPollsChoice
        , val voteCallback: PollRepository.PollResultsCallback
        , val voteResponseListener: Ref.ObjectRef<PollChoiceCallback>) : View.OnClickListener {

    override fun onClick(v: View) {
        // The spinner shows until the vote's answer comes (PollVoteTracker hides it).
        viewHolder.spinnerContainer.visibility = View.VISIBLE
        // The shared holder must contain a VoteCountCallback by click time, or this cast throws.
        val vc = voteResponseListener.element as PollRepository.VoteCountCallback
        // If no poll has this id, nothing is requested and the spinner stays visible.
        adapter.repository.findPoll(pollId)?.run{
            val nid = pollNid
            val choiceId = choice.id
            val userId = Preferences.getString(context.applicationContext, "user_id")
            var userKey = Preferences.getString(context.applicationContext, "user_uuid")
            // Use the user id unless it is "none_1@", else the stored uuid
            if (userId != "none_1@") {
                userKey = userId
            } else if (userKey == "none_1@") {
                Preferences.putString(context.applicationContext, "user_uuid", "")
                userKey = ""
            }
            votesStore?.requestToken(VoteSubmitCallback(this, nid, choiceId
                    , userKey, voteCallback, vc, userKey))
        }

    }
}
