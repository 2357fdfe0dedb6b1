/*
 * Holds one accordion section of a story's body: a heading and the main text under it, each a
 * FieldText and each possibly null.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldText;

public class FieldAccordion {

    public FieldText fieldHeading;
    public FieldText fieldMainText;

    public FieldAccordion() {
    }

    public FieldText getFieldHeading() {
        return fieldHeading;
    }

    public void setFieldHeading(FieldText fieldHeading) {
        this.fieldHeading = fieldHeading;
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
        FieldAccordion that = (FieldAccordion) o;
        // Relies on FieldText's equals for both parts; if that type keeps identity equality, two
        // sections match only when they share the same FieldText objects.
        return Objects.equals(fieldHeading, that.fieldHeading) && Objects.equals(fieldMainText, that.fieldMainText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldHeading, fieldMainText);
    }
}
