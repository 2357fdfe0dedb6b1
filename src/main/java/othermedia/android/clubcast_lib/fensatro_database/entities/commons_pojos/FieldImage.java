package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import java.util.Objects;

public class FieldImage {

    public FieldMediaImage fieldMediaImage;

    public FieldImage() {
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
        FieldImage that = (FieldImage) o;
        return Objects.equals(fieldMediaImage, that.fieldMediaImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldMediaImage);
    }
}
