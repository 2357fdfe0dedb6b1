/*
 * Wraps a single media image for a quiz question, with equality and hashing delegated to that
 * image, so two wrappers match whenever their images match or both are null.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

public class FieldCcQuizThumbnail {

    public FieldMediaImage fieldMediaImage;

    public FieldCcQuizThumbnail() {
    }

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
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
        FieldCcQuizThumbnail that = (FieldCcQuizThumbnail) o;
        return Objects.equals(fieldMediaImage, that.fieldMediaImage);
    }

    @Override
    public int hashCode() {
        // With one field this is 31 plus the image's hash, or exactly 31 when the image is null.
        return Objects.hash(fieldMediaImage);
    }
}
