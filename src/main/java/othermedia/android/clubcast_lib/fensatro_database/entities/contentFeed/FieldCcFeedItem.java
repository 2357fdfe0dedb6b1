/*
 * Represents one entry of a ContentFeed's item list: a type string plus a thumbnail FieldImage, a
 * FieldCcLink and a content Item. Equality and hashing cover all four, reaching down into the
 * nested image, link and item.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;

public class FieldCcFeedItem {

    public String type;
    public FieldImage fieldCcLinkThumbnail;
    public FieldCcLink fieldCcLink;
    public Item fieldCcContent;

    public FieldCcFeedItem() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FieldImage getFieldCcLinkThumbnail() {
        return fieldCcLinkThumbnail;
    }

    public void setFieldCcLinkThumbnail(FieldImage fieldCcLinkThumbnail) {
        this.fieldCcLinkThumbnail = fieldCcLinkThumbnail;
    }

    public FieldCcLink getFieldCcLink() {
        return fieldCcLink;
    }

    public void setFieldCcLink(FieldCcLink fieldCcLink) {
        this.fieldCcLink = fieldCcLink;
    }

    public Item getFieldCcContent() {
        return fieldCcContent;
    }

    public void setFieldCcContent(Item fieldCcContent) {
        this.fieldCcContent = fieldCcContent;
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
        FieldCcFeedItem that = (FieldCcFeedItem) o;
        return Objects.equals(type, that.type) && Objects.equals(fieldCcLinkThumbnail, that.fieldCcLinkThumbnail) && Objects.equals(fieldCcLink, that.fieldCcLink) && Objects.equals(fieldCcContent, that.fieldCcContent);
    }

    @Override
    public int hashCode() {
        // Each null field adds 0 at its position, so an item with all four fields null hashes to
        // 923521, which is 31 to the fourth power.
        return Objects.hash(type, fieldCcLinkThumbnail, fieldCcLink, fieldCcContent);
    }
}
