/*
 * Describes one entry in a match's event list as a mutable data object: an id and labels, a
 * numeric time beside a match-time string, an action type, and optional text, image and media
 * parts. Every field is public and also has a getter and setter, so callers may use either.
 * Equality compares all nine fields with Objects.equals, which treats two nulls as equal. The hash
 * is built from the same nine fields in the same order, so equal events always hash alike.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.events;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldText;

public class Event {

    public Integer id;
    public String type;
    public String name;
    /**
     * Boxed, so it can be null; equals and hashCode both accept that.
     */
    public Integer fieldCcTime;
    public String fieldCcMatchTime;
    public String fieldCcTypeOfAction;
    public FieldText fieldCcEventText;
    public FieldImage fieldCcImage;
    public FieldCcMedia fieldCcMedia;

    public Event() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getFieldCcTime() {
        return fieldCcTime;
    }

    public void setFieldCcTime(Integer fieldCcTime) {
        this.fieldCcTime = fieldCcTime;
    }

    public String getFieldCcMatchTime() {
        return fieldCcMatchTime;
    }

    public void setFieldCcMatchTime(String fieldCcMatchTime) {
        this.fieldCcMatchTime = fieldCcMatchTime;
    }

    public String getFieldCcTypeOfAction() {
        return fieldCcTypeOfAction;
    }

    public void setFieldCcTypeOfAction(String fieldCcTypeOfAction) {
        this.fieldCcTypeOfAction = fieldCcTypeOfAction;
    }

    public FieldText getFieldCcEventText() {
        return fieldCcEventText;
    }

    public void setFieldCcEventText(FieldText fieldCcEventText) {
        this.fieldCcEventText = fieldCcEventText;
    }

    public FieldImage getFieldCcImage() {
        return fieldCcImage;
    }

    public void setFieldCcImage(FieldImage fieldCcImage) {
        this.fieldCcImage = fieldCcImage;
    }

    public FieldCcMedia getFieldCcMedia() {
        return fieldCcMedia;
    }

    public void setFieldCcMedia(FieldCcMedia fieldCcMedia) {
        this.fieldCcMedia = fieldCcMedia;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so an event always equals itself without comparing any
        // fields.
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof: an instance of a subclass never equals a plain Event,
        // even with equal fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Event that = (Event) o;
        return Objects.equals(id, that.id) && Objects.equals(type, that.type) && Objects.equals(name, that.name) && Objects.equals(fieldCcTime, that.fieldCcTime) && Objects.equals(fieldCcMatchTime, that.fieldCcMatchTime) && Objects.equals(fieldCcTypeOfAction, that.fieldCcTypeOfAction) && Objects.equals(fieldCcEventText, that.fieldCcEventText) && Objects.equals(fieldCcImage, that.fieldCcImage) && Objects.equals(fieldCcMedia, that.fieldCcMedia);
    }

    @Override
    public int hashCode() {
        // Because the hash reads mutable fields, changing any of them after the event is placed in
        // a hash-based set or map stops it from being found there.
        return Objects.hash(id, type, name, fieldCcTime, fieldCcMatchTime, fieldCcTypeOfAction, fieldCcEventText, fieldCcImage, fieldCcMedia);
    }
}
