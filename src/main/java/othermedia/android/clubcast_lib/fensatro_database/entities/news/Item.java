/*
 * Extends a news story with the id of the category it belongs to, kept as a String.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import com.google.gson.annotations.Expose;
import java.util.Objects;

public class Item extends Clubcast_Item {

    @Expose
    public String category_id;

    public Item() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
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
        // Runs the parent's seventeen-field comparison first, then category_id; the getClass()
        // check above makes the cast below safe.
        if (!super.equals(o)) {
            return false;
        }
        Item that = (Item) o;
        return Objects.equals(category_id, that.category_id);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash and category_id together, so items differing only in category
        // usually hash differently.
        return Objects.hash(super.hashCode(), category_id);
    }
}
