/*
 * Describes one block of a story's body as a type string plus optional parts: quote text and
 * author, a list of accordion sections, a media item, an image, a content reference and main text.
 * Nothing in this class ties the type value to which parts are filled, so any part may be null
 * whatever the type says. Equality and hashing cover all eight fields.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import java.util.List;
import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldText;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

public class FieldContent {

    public String type;
    public String fieldQuoteText;
    public String field_quote_author;
    /**
     * A list, so one block can hold several accordion sections; their order is kept and counts
     * toward equality.
     */
    public List<FieldAccordion> fieldAccordion;
    public FieldMedia fieldMedia;
    public FieldImage fieldImageMedia;
    /**
     * Reuses the content-reference type from the event_timeline package rather than a
     * news-specific one.
     */
    public FieldCcContentReference pollcontentReference;
    public FieldText fieldMainText;

    public FieldContent() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFieldQuoteText() {
        return fieldQuoteText;
    }

    public void setFieldQuoteText(String fieldQuoteText) {
        this.fieldQuoteText = fieldQuoteText;
    }

    public String getField_quote_author() {
        return field_quote_author;
    }

    public void setField_quote_author(String field_quote_author) {
        this.field_quote_author = field_quote_author;
    }

    public List<FieldAccordion> getFieldAccordion() {
        return fieldAccordion;
    }

    public void setFieldAccordion(List<FieldAccordion> fieldAccordion) {
        this.fieldAccordion = fieldAccordion;
    }

    public FieldMedia getFieldMedia() {
        return fieldMedia;
    }

    public void setFieldMedia(FieldMedia fieldMedia) {
        this.fieldMedia = fieldMedia;
    }

    public FieldImage getFieldImageMedia() {
        return fieldImageMedia;
    }

    public void setFieldImageMedia(FieldImage fieldImageMedia) {
        this.fieldImageMedia = fieldImageMedia;
    }

    public FieldCcContentReference getPollcontentReference() {
        return pollcontentReference;
    }

    public void setPollcontentReference(FieldCcContentReference pollcontentReference) {
        this.pollcontentReference = pollcontentReference;
    }

    public FieldText getFieldMainText() {
        return fieldMainText;
    }

    public void setFieldMainText(FieldText fieldMainText) {
        this.fieldMainText = fieldMainText;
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
        FieldContent that = (FieldContent) o;
        // All eight fields take part, including the nested accordion list and media, so a change
        // anywhere inside the block makes it unequal to its old copy.
        return Objects.equals(type, that.type) && Objects.equals(fieldQuoteText, that.fieldQuoteText) && Objects.equals(field_quote_author, that.field_quote_author) && Objects.equals(fieldAccordion, that.fieldAccordion) && Objects.equals(fieldMedia, that.fieldMedia) && Objects.equals(fieldImageMedia, that.fieldImageMedia) && Objects.equals(pollcontentReference, that.pollcontentReference) && Objects.equals(fieldMainText, that.fieldMainText);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal blocks always produce the same hash.
        return Objects.hash(type, fieldQuoteText, field_quote_author, fieldAccordion, fieldMedia, fieldImageMedia, pollcontentReference, fieldMainText);
    }
}
