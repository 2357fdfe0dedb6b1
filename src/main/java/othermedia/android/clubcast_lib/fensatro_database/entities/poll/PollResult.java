/*
 * Holds one result row of a poll: an id, a vote count, a percentage and a user_choice_id. Equality
 * covers all four.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

import java.util.Objects;

public class PollResult {

    public Long id;
    public Integer votes;
    /**
     * Stored as given and not derived from votes here, so rows (3 votes, 50) and (3 votes, 60) are
     * simply unequal.
     */
    public Integer percentage;
    /**
     * Boxed, so in equals a null differs from any id.
     */
    public Long user_choice_id;

    public PollResult() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVotes() {
        return votes;
    }

    public void setVotes(Integer votes) {
        this.votes = votes;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Long getUser_choice_id() {
        return user_choice_id;
    }

    public void setUser_choice_id(Long user_choice_id) {
        this.user_choice_id = user_choice_id;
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
        PollResult that = (PollResult) o;
        return Objects.equals(id, that.id) && Objects.equals(votes, that.votes) && Objects.equals(percentage, that.percentage) && Objects.equals(user_choice_id, that.user_choice_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, votes, percentage, user_choice_id);
    }
}
