package othermedia.android.clubcast_lib.fensatro_database.entities.merchandise;

import java.util.List;
import java.util.Objects;

public class Merchandise {

    public String title;
    public List<FieldMerchandiseItem> fieldMerchandiseItem;

    public Merchandise() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FieldMerchandiseItem> getFieldMerchandiseItem() {
        return fieldMerchandiseItem;
    }

    public void setFieldMerchandiseItem(List<FieldMerchandiseItem> fieldMerchandiseItem) {
        this.fieldMerchandiseItem = fieldMerchandiseItem;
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
        Merchandise that = (Merchandise) o;
        return Objects.equals(title, that.title) && Objects.equals(fieldMerchandiseItem, that.fieldMerchandiseItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, fieldMerchandiseItem);
    }
}
