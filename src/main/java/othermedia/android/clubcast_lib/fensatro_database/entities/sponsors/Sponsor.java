/*
 * Holds a sponsor's id, name, link and image as public fields with getters and setters, and
 * equality over all four.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.sponsors;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

public class Sponsor {

    public String id;
    public String name;
    public String link;
    /**
     * The image is a FieldMediaImage, so this class's equality and hash depend on that type's own
     * equals and hashCode.
     */
    public FieldMediaImage fieldMediaImage;

    public Sponsor() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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
            // The getClass comparison keeps equality symmetric, since a subclass instance never
            // equals a Sponsor.
            return false;
        }
        Sponsor that = (Sponsor) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(link, that.link) && Objects.equals(fieldMediaImage, that.fieldMediaImage);
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates null fields, so a sponsor made by the no-argument constructor and
        // never filled still hashes without error.
        return Objects.hash(id, name, link, fieldMediaImage);
    }
}
