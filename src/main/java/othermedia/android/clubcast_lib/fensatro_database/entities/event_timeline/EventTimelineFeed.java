/*
 * Holds one timeline entry: a numeric nid, a title, a type, a publish date as a Long, and a
 * FieldCcContentReference carrying the referenced content. Equality and hashing cover all five
 * fields, so any change deep inside the referenced content makes two entries unequal.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import java.util.Objects;

public class EventTimelineFeed {

    public Long nid;
    public String title;
    public String type;
    /**
     * A plain number with no unit fixed by this class; equality compares it exactly, so values
     * that differ by any amount count as different.
     */
    public Long fieldCcPublishDate;
    public FieldCcContentReference fieldCcContentReference;

    public EventTimelineFeed() {
    }

    public Long getNid() {
        return nid;
    }

    public void setNid(Long nid) {
        this.nid = nid;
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

    public Long getFieldCcPublishDate() {
        return fieldCcPublishDate;
    }

    public void setFieldCcPublishDate(Long fieldCcPublishDate) {
        this.fieldCcPublishDate = fieldCcPublishDate;
    }

    public FieldCcContentReference getFieldCcContentReference() {
        return fieldCcContentReference;
    }

    public void setFieldCcContentReference(FieldCcContentReference fieldCcContentReference) {
        this.fieldCcContentReference = fieldCcContentReference;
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
        EventTimelineFeed that = (EventTimelineFeed) o;
        return Objects.equals(nid, that.nid) && Objects.equals(title, that.title) && Objects.equals(type, that.type) && Objects.equals(fieldCcPublishDate, that.fieldCcPublishDate) && Objects.equals(fieldCcContentReference, that.fieldCcContentReference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nid, title, type, fieldCcPublishDate, fieldCcContentReference);
    }
}
