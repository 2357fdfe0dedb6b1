/*
 * Pairs one PollEntity with a list of PollVote records and compares and hashes them as a unit. A
 * new vote or a changed poll therefore both change the result.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

import java.util.List;
import java.util.Objects;

public class PollEntityAndVote {

    public PollEntity pollEntity;
    /**
     * Order-sensitive: the same votes in another order make the pair unequal, and a null list
     * differs from an empty one.
     */
    public List<PollVote> pollVoteList;

    public PollEntityAndVote() {
    }

    public PollEntity getPollEntity() {
        return pollEntity;
    }

    public void setPollEntity(PollEntity pollEntity) {
        this.pollEntity = pollEntity;
    }

    public List<PollVote> getPollVoteList() {
        return pollVoteList;
    }

    public void setPollVoteList(List<PollVote> pollVoteList) {
        this.pollVoteList = pollVoteList;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PollEntityAndVote that = (PollEntityAndVote) o;
        // Checks pollEntity before the votes, so differing polls end the comparison without
        // walking the vote list.
        return Objects.equals(pollEntity, that.pollEntity) && Objects.equals(pollVoteList, that.pollVoteList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pollEntity, pollVoteList);
    }
}
