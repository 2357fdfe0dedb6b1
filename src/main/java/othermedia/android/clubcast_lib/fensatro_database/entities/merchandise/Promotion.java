package othermedia.android.clubcast_lib.fensatro_database.entities.merchandise;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcLink;

public class Promotion {

    public String title;
    public FieldCcLink fieldCcLink;
    public FieldImage fieldImage;

    public Promotion() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FieldCcLink getFieldCcLink() {
        return fieldCcLink;
    }

    public void setFieldCcLink(FieldCcLink fieldCcLink) {
        this.fieldCcLink = fieldCcLink;
    }

    public FieldImage getFieldImage() {
        return fieldImage;
    }

    public void setFieldImage(FieldImage fieldImage) {
        this.fieldImage = fieldImage;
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
        Promotion that = (Promotion) o;
        return Objects.equals(title, that.title) && Objects.equals(fieldCcLink, that.fieldCcLink) && Objects.equals(fieldImage, that.fieldImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, fieldCcLink, fieldImage);
    }
}
