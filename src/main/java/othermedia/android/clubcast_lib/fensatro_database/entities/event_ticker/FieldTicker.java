package othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;

public class FieldTicker {

    public Long id;
    public String type;
    public String fieldStrapline;
    public Item fieldContentItem;

    public FieldTicker() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFieldStrapline() {
        return fieldStrapline;
    }

    public void setFieldStrapline(String fieldStrapline) {
        this.fieldStrapline = fieldStrapline;
    }

    public Item getFieldContentItem() {
        return fieldContentItem;
    }

    public void setFieldContentItem(Item fieldContentItem) {
        this.fieldContentItem = fieldContentItem;
    }
}
