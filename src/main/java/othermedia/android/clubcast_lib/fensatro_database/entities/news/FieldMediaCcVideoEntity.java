/*
 * Describes a club video by its entry id, a name and a thumbnail image; its presence inside
 * FieldMedia is what makes Clubcast_Item.isaVideo return true.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

public class FieldMediaCcVideoEntity {

    /**
     * Held as a String; nothing here checks its format or that it is set.
     */
    public String fieldCcEntryId;
    public String name;
    public FieldMediaImage fieldCcThumbnailImage;

    public FieldMediaCcVideoEntity() {
    }

    public String getFieldCcEntryId() {
        return fieldCcEntryId;
    }

    public void setFieldCcEntryId(String fieldCcEntryId) {
        this.fieldCcEntryId = fieldCcEntryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FieldMediaImage getFieldCcThumbnailImage() {
        return fieldCcThumbnailImage;
    }

    public void setFieldCcThumbnailImage(FieldMediaImage fieldCcThumbnailImage) {
        this.fieldCcThumbnailImage = fieldCcThumbnailImage;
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
        FieldMediaCcVideoEntity that = (FieldMediaCcVideoEntity) o;
        // The thumbnail is compared through FieldMediaImage's equals; if that type keeps identity
        // equality, two separately parsed copies of the same video are unequal.
        return Objects.equals(fieldCcEntryId, that.fieldCcEntryId) && Objects.equals(name, that.name) && Objects.equals(fieldCcThumbnailImage, that.fieldCcThumbnailImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldCcEntryId, name, fieldCcThumbnailImage);
    }
}
