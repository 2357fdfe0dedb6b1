package othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed;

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
}
