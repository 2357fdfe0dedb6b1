package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.search;

import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.ItemDatum;

public class VideoSearch {

    public List<ItemDatum> itemData;

    public VideoSearch() {
    }

    public List<ItemDatum> getItemData() {
        return itemData;
    }

    public void setItemData(List<ItemDatum> itemData) {
        this.itemData = itemData;
    }
}
