/*
 * Holds one referenced content node in twenty-five fields, all marked @Expose: shared identity and
 * timing fields such as nid, uuid, title, type, created, changed and path; fields named for polls,
 * news and quizzes; and fixture ids and tags. Nothing in the class ties the type string to which
 * fields are filled, so any combination may be set or null. equals and hashCode cover every field
 * and delegate nested values to their own classes. A difference anywhere inside, from a poll
 * result to a quiz question or an image uri, makes two references unequal.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldCategory;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldHero;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult;

public class FieldCcContentReference {

    /**
     * nid is a Long while uuid is a String; both are compared, so two references to the same node
     * that disagree on either one are unequal.
     */
    @Expose
    public Long nid;
    @Expose
    public String uuid;
    @Expose
    public String title;
    @Expose
    public String type;
    /**
     * created and changed are Long here, whereas ContentFeed stores its own created and changed as
     * Integer, so values outside the 32-bit range fit only on this side.
     */
    @Expose
    public Long created;
    @Expose
    public Long changed;
    /**
     * Held as free text rather than a fixed set, so equals compares it exactly, case included.
     */
    @Expose
    public String fieldCcStatus;
    /**
     * A bare Long with no unit fixed by this class; nothing here compares it with the current
     * time.
     */
    @Expose
    public Long fieldCcPollsExpireTime;
    /**
     * Two ordered lists; because List.equals is ordered and element by element, the same choices
     * or results in another order make two references unequal. Any difference inside an element,
     * judged by that element's own equals, does the same.
     */
    @Expose
    public List<FieldCcPollsChoice> fieldCcPollsChoices;
    @Expose
    public List<PollResult> pollResults;
    /**
     * Another bare Long, kept apart from created and changed; all three are compared
     * independently.
     */
    @Expose
    public Long fieldNewsDate;
    /**
     * Each element is a String, so ids compare as text, and list order matters for equality.
     */
    @Expose
    public List<String> fixture_id_List;
    @Expose
    public FieldCategory fieldCategory;
    @Expose
    public String fieldDisplayTitle;
    /**
     * fieldHero and fieldImage are separate objects and both are compared, so the same picture set
     * in only one of them still yields a different reference.
     */
    @Expose
    public FieldHero fieldHero;
    @Expose
    public FieldImage fieldImage;
    /**
     * Boxed Booleans here and in promote below: null is a third state that equals keeps apart from
     * false.
     */
    @Expose
    public Boolean fieldPromoteOnApp;
    @Expose
    public Boolean fieldShowRelatedNews;
    @Expose
    public String fieldSummary;
    /**
     * Path compares only its alias, so references with equal aliases match on this field.
     */
    @Expose
    public Path path;
    @Expose
    public Boolean promote;
    /**
     * Question order matters for equality, as with every list field here.
     */
    @Expose
    public List<FieldCcQuestion> fieldCcQuestions;
    /**
     * The sponsor reuses FieldImage, the same wrapper type as fieldImage, and is compared through
     * it down to each uri and the focal point.
     */
    @Expose
    public FieldImage fieldCcQuizSponsor;
    @Expose
    public FieldCcQuizThumbnail fieldCcQuizThumbnail;
    /**
     * Tags are plain strings compared in order; the same tags in another order make two references
     * unequal.
     */
    @Expose
    public List<String> fieldTags;
    public FieldCcContentReference() {
    }

    public Long getNid() {
        return nid;
    }

    public void setNid(Long nid) {
        this.nid = nid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getChanged() {
        return changed;
    }

    public void setChanged(Long changed) {
        this.changed = changed;
    }

    public String getFieldCcStatus() {
        return fieldCcStatus;
    }

    public void setFieldCcStatus(String fieldCcStatus) {
        this.fieldCcStatus = fieldCcStatus;
    }

    public Long getFieldCcPollsExpireTime() {
        return fieldCcPollsExpireTime;
    }

    public void setFieldCcPollsExpireTime(Long fieldCcPollsExpireTime) {
        this.fieldCcPollsExpireTime = fieldCcPollsExpireTime;
    }

    public List<FieldCcPollsChoice> getFieldCcPollsChoices() {
        return fieldCcPollsChoices;
    }

    public void setFieldCcPollsChoices(List<FieldCcPollsChoice> fieldCcPollsChoices) {
        this.fieldCcPollsChoices = fieldCcPollsChoices;
    }

    public List<PollResult> getPollResults() {
        return pollResults;
    }

    public void setPollResults(List<PollResult> pollResults) {
        this.pollResults = pollResults;
    }

    public Long getFieldNewsDate() {
        return fieldNewsDate;
    }

    public void setFieldNewsDate(Long fieldNewsDate) {
        this.fieldNewsDate = fieldNewsDate;
    }

    public List<String> getFixture_id_List() {
        return fixture_id_List;
    }

    public void setFixture_id_List(List<String> fixture_id_List) {
        this.fixture_id_List = fixture_id_List;
    }

    public FieldCategory getFieldCategory() {
        return fieldCategory;
    }

    public void setFieldCategory(FieldCategory fieldCategory) {
        this.fieldCategory = fieldCategory;
    }

    public String getFieldDisplayTitle() {
        return fieldDisplayTitle;
    }

    public void setFieldDisplayTitle(String fieldDisplayTitle) {
        this.fieldDisplayTitle = fieldDisplayTitle;
    }

    public FieldHero getFieldHero() {
        return fieldHero;
    }

    public void setFieldHero(FieldHero fieldHero) {
        this.fieldHero = fieldHero;
    }

    public FieldImage getFieldImage() {
        return fieldImage;
    }

    public void setFieldImage(FieldImage fieldImage) {
        this.fieldImage = fieldImage;
    }

    public Boolean getFieldPromoteOnApp() {
        return fieldPromoteOnApp;
    }

    public void setFieldPromoteOnApp(Boolean fieldPromoteOnApp) {
        this.fieldPromoteOnApp = fieldPromoteOnApp;
    }

    public Boolean getFieldShowRelatedNews() {
        return fieldShowRelatedNews;
    }

    public void setFieldShowRelatedNews(Boolean fieldShowRelatedNews) {
        this.fieldShowRelatedNews = fieldShowRelatedNews;
    }

    public String getFieldSummary() {
        return fieldSummary;
    }

    public void setFieldSummary(String fieldSummary) {
        this.fieldSummary = fieldSummary;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Boolean getPromote() {
        return promote;
    }

    public void setPromote(Boolean promote) {
        this.promote = promote;
    }

    public List<FieldCcQuestion> getFieldCcQuestions() {
        return fieldCcQuestions;
    }

    public void setFieldCcQuestions(List<FieldCcQuestion> fieldCcQuestions) {
        this.fieldCcQuestions = fieldCcQuestions;
    }

    public FieldImage getFieldCcQuizSponsor() {
        return fieldCcQuizSponsor;
    }

    public void setFieldCcQuizSponsor(FieldImage fieldCcQuizSponsor) {
        this.fieldCcQuizSponsor = fieldCcQuizSponsor;
    }

    public FieldCcQuizThumbnail getFieldCcQuizThumbnail() {
        return fieldCcQuizThumbnail;
    }

    public void setFieldCcQuizThumbnail(FieldCcQuizThumbnail fieldCcQuizThumbnail) {
        this.fieldCcQuizThumbnail = fieldCcQuizThumbnail;
    }

    public List<String> getFieldTags() {
        return fieldTags;
    }

    public void setFieldTags(List<String> fieldTags) {
        this.fieldTags = fieldTags;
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
        FieldCcContentReference that = (FieldCcContentReference) o;
        // A new field must be added here and to hashCode in step. A field missed in equals would
        // let different content compare equal; one missed only in hashCode keeps equal objects
        // hashing alike but spreads them less.
        return Objects.equals(nid, that.nid) && Objects.equals(uuid, that.uuid) && Objects.equals(title, that.title) && Objects.equals(type, that.type) && Objects.equals(created, that.created) && Objects.equals(changed, that.changed) && Objects.equals(fieldCcStatus, that.fieldCcStatus) && Objects.equals(fieldCcPollsExpireTime, that.fieldCcPollsExpireTime) && Objects.equals(fieldCcPollsChoices, that.fieldCcPollsChoices) && Objects.equals(pollResults, that.pollResults) && Objects.equals(fieldNewsDate, that.fieldNewsDate) && Objects.equals(fixture_id_List, that.fixture_id_List) && Objects.equals(fieldCategory, that.fieldCategory) && Objects.equals(fieldDisplayTitle, that.fieldDisplayTitle) && Objects.equals(fieldHero, that.fieldHero) && Objects.equals(fieldImage, that.fieldImage) && Objects.equals(fieldPromoteOnApp, that.fieldPromoteOnApp) && Objects.equals(fieldShowRelatedNews, that.fieldShowRelatedNews) && Objects.equals(fieldSummary, that.fieldSummary) && Objects.equals(path, that.path) && Objects.equals(promote, that.promote) && Objects.equals(fieldCcQuestions, that.fieldCcQuestions) && Objects.equals(fieldCcQuizSponsor, that.fieldCcQuizSponsor) && Objects.equals(fieldCcQuizThumbnail, that.fieldCcQuizThumbnail) && Objects.equals(fieldTags, that.fieldTags);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes these values into a new array on every call and hashes each nested
        // list and object, so the cost follows the full depth of the content.
        return Objects.hash(nid, uuid, title, type, created, changed, fieldCcStatus, fieldCcPollsExpireTime, fieldCcPollsChoices, pollResults, fieldNewsDate, fixture_id_List, fieldCategory, fieldDisplayTitle, fieldHero, fieldImage, fieldPromoteOnApp, fieldShowRelatedNews, fieldSummary, path, promote, fieldCcQuestions, fieldCcQuizSponsor, fieldCcQuizThumbnail, fieldTags);
    }
}
