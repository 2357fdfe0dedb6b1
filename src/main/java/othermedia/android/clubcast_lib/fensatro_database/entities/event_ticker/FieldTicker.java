package othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker;

import java.util.Objects;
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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldTicker that = (FieldTicker) o;
        return Objects.equals(id, that.id) && Objects.equals(type, that.type) && Objects.equals(fieldStrapline, that.fieldStrapline) && Objects.equals(fieldContentItem, that.fieldContentItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, fieldStrapline, fieldContentItem);
    }
}
