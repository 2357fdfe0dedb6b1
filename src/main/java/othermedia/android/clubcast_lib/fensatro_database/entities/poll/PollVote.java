/*
 * Records one user's choice in one poll: the poll id, the chosen choice id, the user id and a
 * separate auto_generate_id. Equality covers all four.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

import java.util.Objects;

public class PollVote {

    public Long auto_generate_id;
    public Long pollid;
    public Long choice_id;
    public String user_id;

    public PollVote() {
    }

    /**
     * Leaves auto_generate_id null until setAuto_generate_id or a direct field write fills it.
     */
    public PollVote(Long pollid, Long choice_id, String user_id) {
        this.pollid = pollid;
        this.choice_id = choice_id;
        this.user_id = user_id;
    }

    public Long getAuto_generate_id() {
        return auto_generate_id;
    }

    public void setAuto_generate_id(Long auto_generate_id) {
        this.auto_generate_id = auto_generate_id;
    }

    public Long getPollid() {
        return pollid;
    }

    public void setPollid(Long pollid) {
        this.pollid = pollid;
    }

    public Long getChoice_id() {
        return choice_id;
    }

    public void setChoice_id(Long choice_id) {
        this.choice_id = choice_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
        PollVote that = (PollVote) o;
        // auto_generate_id takes part here. So a vote built by the three-argument constructor,
        // with that id null, is unequal to the same vote once an id is set: (null, 7, 3, u)
        // differs from (12, 7, 3, u).
        return Objects.equals(auto_generate_id, that.auto_generate_id) && Objects.equals(pollid, that.pollid) && Objects.equals(choice_id, that.choice_id) && Objects.equals(user_id, that.user_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(auto_generate_id, pollid, choice_id, user_id);
    }
}
