/*
 * Holds a player's sponsor as a single media image. Equality and hashing both go through that
 * image, so two sponsors built from the same feed data compare equal and share a hash.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

public class FieldCcSponsor {

    public FieldMediaImage fieldMediaImage;

    public FieldCcSponsor() {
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
        FieldCcSponsor that = (FieldCcSponsor) o;
        return Objects.equals(fieldMediaImage, that.fieldMediaImage);
    }

    @Override
    public int hashCode() {
        // With a null image this is Objects.hash(null) = 31 * 1 + 0 = 31, so every sponsor without
        // an image has that hash.
        return Objects.hash(fieldMediaImage);
    }
}
