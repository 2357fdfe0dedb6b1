/*
 * Groups the news stories of one category with an id, the category name, a weight, a style string
 * and the list of Item entries; equality and hashing cover all five fields.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import com.google.gson.annotations.Expose;
import java.util.List;
import java.util.Objects;

public class NewsCategoryFeed {

    @Expose
    public String id;
    @Expose
    public String category;
    /**
     * Boxed Integer, so an absent weight stays null; any comparison or sort on it must handle null
     * before unboxing.
     */
    @Expose
    public Integer weight;
    @Expose
    public String style;
    /**
     * Ordered list, so the same stories in another order make two feeds unequal, and each item's
     * category_id also counts.
     */
    @Expose
    public List<Item> items;

    public NewsCategoryFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of getClass(), a NewsCategoryFullListFeed never equals a NewsCategoryFeed, even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NewsCategoryFeed that = (NewsCategoryFeed) o;
        return Objects.equals(id, that.id) && Objects.equals(category, that.category) && Objects.equals(weight, that.weight) && Objects.equals(style, that.style) && Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, category, weight, style, items);
    }
}
