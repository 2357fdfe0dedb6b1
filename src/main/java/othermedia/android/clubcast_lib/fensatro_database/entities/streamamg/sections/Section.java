/*
 * Holds one named group of video items (an id, a name and a list of ItemDatum) and is itself kept
 * in VideoSectionFeed's list.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.List;
import java.util.Objects;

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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Section that = (Section) o;
        // The item lists are compared in order and element by element, so reordering the items
        // makes two sections unequal.
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(itemData, that.itemData);
    }

    @Override
    public int hashCode() {
        // Hashing the list hashes each item and its nested parts, so any change to an item changes
        // the section's hash.
        return Objects.hash(id, name, itemData);
    }
}
