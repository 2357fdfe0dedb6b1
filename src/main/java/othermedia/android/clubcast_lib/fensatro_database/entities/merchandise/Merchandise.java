package othermedia.android.clubcast_lib.fensatro_database.entities.merchandise;

import java.util.List;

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
}
