package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.List;

public class Section {

    public String id;
    public String name;
    public List<ItemDatum> itemData;

    public Section() {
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

    public List<ItemDatum> getItemData() {
        return itemData;
    }

    public void setItemData(List<ItemDatum> itemData) {
        this.itemData = itemData;
    }
}
