/*
 * Wraps a list of ItemDatum results in one object whose equality and hash follow that list.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.search;

import java.util.List;
import java.util.Objects;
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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoSearch that = (VideoSearch) o;
        // Order counts: the same items in another order, or an empty list against a null one, make
        // two searches unequal.
        return Objects.equals(itemData, that.itemData);
    }

    @Override
    public int hashCode() {
        // The hash walks every item, so it changes when any nested item field changes.
        return Objects.hash(itemData);
    }
}
