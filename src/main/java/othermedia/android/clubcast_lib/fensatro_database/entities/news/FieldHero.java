/*
 * Holds the top-of-story hero as an image plus an optional media item; Clubcast_Item's isaVideo
 * and isaRemoteVideo read fieldHeroMedia to classify a story.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;

public class FieldHero {

    public FieldImage fieldHeroImage;
    /**
     * Null here makes both video checks in Clubcast_Item return false, whatever fieldHeroImage
     * holds.
     */
    public FieldMedia fieldHeroMedia;

    public FieldHero() {
    }

    public FieldImage getFieldHeroImage() {
        return fieldHeroImage;
    }

    public void setFieldHeroImage(FieldImage fieldHeroImage) {
        this.fieldHeroImage = fieldHeroImage;
    }

    public FieldMedia getFieldHeroMedia() {
        return fieldHeroMedia;
    }

    public void setFieldHeroMedia(FieldMedia fieldHeroMedia) {
        this.fieldHeroMedia = fieldHeroMedia;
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
        FieldHero that = (FieldHero) o;
        // Both parts use their own equals; two heroes whose image and media are both null are
        // equal.
        return Objects.equals(fieldHeroImage, that.fieldHeroImage) && Objects.equals(fieldHeroMedia, that.fieldHeroMedia);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldHeroImage, fieldHeroMedia);
    }
}
