/*
 * Receives a vote count from the poll repository and posts a PollVoteTracker to the stored
 * Handler, so the count, view holder, choice and long value are applied on that Handler's thread
 * rather than on the caller's.
 */
package app.ui2;

import android.os.Handler;

import app.feed.PollRepository;
import app.itemsummary.ItemSummaryAdapter;

import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice;

public final class PollChoiceCallback implements PollRepository.VoteCountCallback {
    public final ItemSummaryAdapter.PollViewHolder choice;
    public final FieldCcPollsChoice handler;
    public final long listener;
    public final Handler pollId;

    public PollChoiceCallback(Handler handler, ItemSummaryAdapter.PollViewHolder pollViewHolder, FieldCcPollsChoice fieldCcPollsChoice, long j) {
        this.pollId = handler;
        this.choice = pollViewHolder;
        this.handler = fieldCcPollsChoice;
        this.listener = j;
    }

    @Override // app.feed.PollRepository.VoteCountCallback
    public final void onVotes(Integer num) {
        this.pollId.post(new PollVoteTracker(this.choice, num, this.handler, this.listener));
    }
}
