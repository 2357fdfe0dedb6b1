/*
 * Holds the full content of one poll as the content feed supplies it: two result lists, the
 * offered choices, an expiry value, node and revision numbers, publishing flags, timestamps,
 * related fixture ids and a path. Getters and setters pass values straight through, with no checks
 * and no copies. Equality and hashing cover all twenty-two fields. So any difference, including a
 * changed timestamp or a reordered list, makes two PollData values unequal.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

import java.util.List;
import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;

public class PollData {

    /**
     * pollCCResults and pollResults share the PollResult type but are separate lists. equals
     * compares each only with its own counterpart, never across.
     */
    public List<PollResult> pollCCResults;
    public List<PollResult> pollResults;
    /**
     * Boxed and unchecked. Nothing in this class compares it with a clock, and null stays distinct
     * from 0.
     */
    public Long fieldCcPollsExpireTime;
    /**
     * nid and vid are separate numbers and both enter equality, so a new vid alone makes the poll
     * unequal.
     */
    public Long nid;
    public String fieldCcStatus;
    public String title;
    public String type;
    public String uuid;
    /**
     * Compared by List.equals, element by element in order through FieldCcPollsChoice.equals, so
     * choices [A, B] and [B, A] are unequal.
     */
    public List<FieldCcPollsChoice> fieldCcPollsChoices;
    /**
     * The Boolean flags are boxed, so null, false and true are three distinct values for equals
     * and hashCode.
     */
    public Boolean fieldAppearInNewsFeeds;
    public Long vid;
    public String langcode;
    public Boolean promote;
    public Long created;
    public Boolean defaultLangcode;
    public String fieldDisplayTitle;
    public Boolean sticky;
    /**
     * created and changed both count in equality, so an edit that only moves changed still changes
     * the hash.
     */
    public Long changed;
    public Boolean status;
    /**
     * Plain strings kept in order. An empty list and a null list compare unequal.
     */
    public List<String> fixture_id_List;
    public Long fieldNewsDate;
    /**
     * Path is compared and hashed through its own equals and hashCode.
     */
    public Path path;

    public PollData() {
    }

    public List<PollResult> getPollCCResults() {
        return pollCCResults;
    }

    public void setPollCCResults(List<PollResult> pollCCResults) {
        this.pollCCResults = pollCCResults;
    }

    public List<PollResult> getPollResults() {
        return pollResults;
    }

    public void setPollResults(List<PollResult> pollResults) {
        this.pollResults = pollResults;
    }

    public Long getFieldCcPollsExpireTime() {
        return fieldCcPollsExpireTime;
    }

    public void setFieldCcPollsExpireTime(Long fieldCcPollsExpireTime) {
        this.fieldCcPollsExpireTime = fieldCcPollsExpireTime;
    }

    public Long getNid() {
        return nid;
    }

    public void setNid(Long nid) {
        this.nid = nid;
    }

    public String getFieldCcStatus() {
        return fieldCcStatus;
    }

    public void setFieldCcStatus(String fieldCcStatus) {
        this.fieldCcStatus = fieldCcStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<FieldCcPollsChoice> getFieldCcPollsChoices() {
        return fieldCcPollsChoices;
    }

    public void setFieldCcPollsChoices(List<FieldCcPollsChoice> fieldCcPollsChoices) {
        this.fieldCcPollsChoices = fieldCcPollsChoices;
    }

    public Boolean getFieldAppearInNewsFeeds() {
        return fieldAppearInNewsFeeds;
    }

    public void setFieldAppearInNewsFeeds(Boolean fieldAppearInNewsFeeds) {
        this.fieldAppearInNewsFeeds = fieldAppearInNewsFeeds;
    }

    public Long getVid() {
        return vid;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    public String getLangcode() {
        return langcode;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public Boolean getPromote() {
        return promote;
    }

    public void setPromote(Boolean promote) {
        this.promote = promote;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public String getFieldDisplayTitle() {
        return fieldDisplayTitle;
    }

    public void setFieldDisplayTitle(String fieldDisplayTitle) {
        this.fieldDisplayTitle = fieldDisplayTitle;
    }

    public Boolean getSticky() {
        return sticky;
    }

    public void setSticky(Boolean sticky) {
        this.sticky = sticky;
    }

    public Long getChanged() {
        return changed;
    }

    public void setChanged(Long changed) {
        this.changed = changed;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<String> getFixture_id_List() {
        return fixture_id_List;
    }

    public void setFixture_id_List(List<String> fixture_id_List) {
        this.fixture_id_List = fixture_id_List;
    }

    public Long getFieldNewsDate() {
        return fieldNewsDate;
    }

    public void setFieldNewsDate(Long fieldNewsDate) {
        this.fieldNewsDate = fieldNewsDate;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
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
        PollData that = (PollData) o;
        // Each field goes through Objects.equals: equal when both are null, or when the left
        // value's equals accepts the right. The chain stops at the first mismatch, so the cost
        // grows with how far down the first difference sits.
        return Objects.equals(pollCCResults, that.pollCCResults) && Objects.equals(pollResults, that.pollResults) && Objects.equals(fieldCcPollsExpireTime, that.fieldCcPollsExpireTime) && Objects.equals(nid, that.nid) && Objects.equals(fieldCcStatus, that.fieldCcStatus) && Objects.equals(title, that.title) && Objects.equals(type, that.type) && Objects.equals(uuid, that.uuid) && Objects.equals(fieldCcPollsChoices, that.fieldCcPollsChoices) && Objects.equals(fieldAppearInNewsFeeds, that.fieldAppearInNewsFeeds) && Objects.equals(vid, that.vid) && Objects.equals(langcode, that.langcode) && Objects.equals(promote, that.promote) && Objects.equals(created, that.created) && Objects.equals(defaultLangcode, that.defaultLangcode) && Objects.equals(fieldDisplayTitle, that.fieldDisplayTitle) && Objects.equals(sticky, that.sticky) && Objects.equals(changed, that.changed) && Objects.equals(status, that.status) && Objects.equals(fixture_id_List, that.fixture_id_List) && Objects.equals(fieldNewsDate, that.fieldNewsDate) && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        // Uses the same twenty-two fields in the same order as equals, which keeps equal values on
        // equal hashes. The list fields add List.hashCode, which itself folds each element's hash
        // with the factor 31.
        return Objects.hash(pollCCResults, pollResults, fieldCcPollsExpireTime, nid, fieldCcStatus, title, type, uuid, fieldCcPollsChoices, fieldAppearInNewsFeeds, vid, langcode, promote, created, defaultLangcode, fieldDisplayTitle, sticky, changed, status, fixture_id_List, fieldNewsDate, path);
    }
}
