/*
 * Stores one poll as kept locally: its numeric id, a results list, two string identifiers, a fetch
 * timestamp, an error string and the full PollData. Equality spans every field, the bookkeeping
 * ones included.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

import java.util.List;
import java.util.Objects;

public class PollEntity {

    public Long pollid;
    /**
     * This results list is separate from the two lists inside pollData, and equals checks both
     * levels.
     */
    public List<PollResult> pollResults;
    public String cid;
    /**
     * Part of equality, so stamping a new fetch time makes the entity unequal to its earlier copy
     * even when pollData is unchanged.
     */
    public Long lastDataFetch;
    /**
     * Also compared: an entity carrying an error string never equals one with null here, whatever
     * the poll content.
     */
    public String error;
    public String uid;
    public PollData pollData;

    public PollEntity() {
    }

    public Long getPollid() {
        return pollid;
    }

    public void setPollid(Long pollid) {
        this.pollid = pollid;
    }

    public List<PollResult> getPollResults() {
        return pollResults;
    }

    public void setPollResults(List<PollResult> pollResults) {
        this.pollResults = pollResults;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Long getLastDataFetch() {
        return lastDataFetch;
    }

    public void setLastDataFetch(Long lastDataFetch) {
        this.lastDataFetch = lastDataFetch;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PollData getPollData() {
        return pollData;
    }

    public void setPollData(PollData pollData) {
        this.pollData = pollData;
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
        PollEntity that = (PollEntity) o;
        // pollData is compared last, through PollData.equals, so its twenty-two fields are checked
        // only once the six outer ones match.
        return Objects.equals(pollid, that.pollid) && Objects.equals(pollResults, that.pollResults) && Objects.equals(cid, that.cid) && Objects.equals(lastDataFetch, that.lastDataFetch) && Objects.equals(error, that.error) && Objects.equals(uid, that.uid) && Objects.equals(pollData, that.pollData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pollid, pollResults, cid, lastDataFetch, error, uid, pollData);
    }
}
