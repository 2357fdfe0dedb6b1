/*
 * Models one news story as read by Gson: identifiers, title and type, timestamps, summary and
 * display title, a lead image, a hero block, a category, an ordered list of body blocks and
 * several promotion flags. Item and NewsFeed extend it with one field each and chain their equals
 * and hashCode to this class. isaVideo and isaRemoteVideo walk the hero down to its media to
 * classify the story; the rest are getter and setter pairs that store and return references as
 * given.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import com.google.gson.annotations.Expose;
import java.util.List;
import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;

public class Clubcast_Item {

    @Expose
    public Integer nid;
    @Expose
    public String uuid;
    @Expose
    public String title;
    @Expose
    public String type;
    /**
     * Boxed Long, so a missing timestamp stays null rather than 0; unboxing a null throws
     * NullPointerException.
     */
    @Expose
    public Long created;
    @Expose
    public Long changed;
    @Expose
    public Path path;
    @Expose
    public String fieldSummary;
    @Expose
    public String fieldDisplayTitle;
    @Expose
    public FieldImage fieldImage;
    @Expose
    public FieldHero fieldHero;
    @Expose
    public FieldCategory fieldCategory;
    /**
     * Ordered body blocks; each FieldContent carries a type string plus whichever optional parts
     * that block has filled.
     */
    public List<FieldContent> fieldContent;
    public Boolean field_promote_on_app;
    @Expose
    public Long fieldNewsDate;
    public Boolean fieldShowRelatedNews;
    public Boolean promote;

    // A story is a video when its hero holds a club video entity, a remote video when it holds an
    // embedded (oEmbed) video instead.
    public boolean isaVideo() {
        // Each check guards the next dereference, so a missing hero or media returns false instead
        // of throwing; for example a hero with only fieldHeroImage set and fieldHeroMedia null
        // gives false.
        return fieldHero != null && fieldHero.fieldHeroMedia != null
                && fieldHero.fieldHeroMedia.fieldMediaCcVideoEntity != null;
    }

    public boolean isaRemoteVideo() {
        // Independent of isaVideo: media holding both a video entity and an oEmbed string makes
        // both methods return true, and media holding neither makes both return false.
        return fieldHero != null && fieldHero.fieldHeroMedia != null
                && fieldHero.fieldHeroMedia.fieldMediaOembedVideo != null;
    }

    public Integer getNid() {
        return nid;
    }

    public void setNid(Integer nid) {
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

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public String getFieldSummary() {
        return fieldSummary;
    }

    public void setFieldSummary(String fieldSummary) {
        this.fieldSummary = fieldSummary;
    }

    public String getFieldDisplayTitle() {
        return fieldDisplayTitle;
    }

    public void setFieldDisplayTitle(String fieldDisplayTitle) {
        this.fieldDisplayTitle = fieldDisplayTitle;
    }

    public FieldImage getFieldImage() {
        return fieldImage;
    }

    public void setFieldImage(FieldImage fieldImage) {
        this.fieldImage = fieldImage;
    }

    public FieldHero getFieldHero() {
        return fieldHero;
    }

    public void setFieldHero(FieldHero fieldHero) {
        this.fieldHero = fieldHero;
    }

    public FieldCategory getFieldCategory() {
        return fieldCategory;
    }

    public void setFieldCategory(FieldCategory fieldCategory) {
        this.fieldCategory = fieldCategory;
    }

    public List<FieldContent> getFieldContent() {
        return fieldContent;
    }

    public void setFieldContent(List<FieldContent> fieldContent) {
        this.fieldContent = fieldContent;
    }

    public Boolean getField_promote_on_app() {
        return field_promote_on_app;
    }

    public void setField_promote_on_app(Boolean field_promote_on_app) {
        this.field_promote_on_app = field_promote_on_app;
    }

    public Long getFieldNewsDate() {
        return fieldNewsDate;
    }

    public void setFieldNewsDate(Long fieldNewsDate) {
        this.fieldNewsDate = fieldNewsDate;
    }

    public Boolean getFieldShowRelatedNews() {
        return fieldShowRelatedNews;
    }

    public void setFieldShowRelatedNews(Boolean fieldShowRelatedNews) {
        this.fieldShowRelatedNews = fieldShowRelatedNews;
    }

    public Boolean getPromote() {
        return promote;
    }

    public void setPromote(Boolean promote) {
        this.promote = promote;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass() test keeps an Item, a NewsFeed and a plain Clubcast_Item from ever being
        // equal to one another, which keeps equality symmetric when the subclasses add their own
        // field.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Clubcast_Item that = (Clubcast_Item) o;
        // Covers all seventeen fields, including fieldContent, which is compared block by block in
        // order through FieldContent.equals.
        return Objects.equals(nid, that.nid) && Objects.equals(uuid, that.uuid) && Objects.equals(title, that.title) && Objects.equals(type, that.type) && Objects.equals(created, that.created) && Objects.equals(changed, that.changed) && Objects.equals(path, that.path) && Objects.equals(fieldSummary, that.fieldSummary) && Objects.equals(fieldDisplayTitle, that.fieldDisplayTitle) && Objects.equals(fieldImage, that.fieldImage) && Objects.equals(fieldHero, that.fieldHero) && Objects.equals(fieldCategory, that.fieldCategory) && Objects.equals(fieldContent, that.fieldContent) && Objects.equals(field_promote_on_app, that.field_promote_on_app) && Objects.equals(fieldNewsDate, that.fieldNewsDate) && Objects.equals(fieldShowRelatedNews, that.fieldShowRelatedNews) && Objects.equals(promote, that.promote);
    }

    @Override
    public int hashCode() {
        // Same seventeen fields as equals, so equal stories hash alike; the subclasses fold this
        // value into their own hash.
        return Objects.hash(nid, uuid, title, type, created, changed, path, fieldSummary, fieldDisplayTitle, fieldImage, fieldHero, fieldCategory, fieldContent, field_promote_on_app, fieldNewsDate, fieldShowRelatedNews, promote);
    }
}
