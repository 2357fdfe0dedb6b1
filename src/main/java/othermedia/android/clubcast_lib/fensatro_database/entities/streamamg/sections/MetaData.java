/*
 * Holds an item's title and body text and two string lists, category and sysEntryEntitlements,
 * with equality over all four.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.List;
import java.util.Objects;

public class MetaData {

    public String title;
    public String body;
    /**
     * The setter stores the caller's list itself, so later changes to that list show up here and
     * alter the hash.
     */
    public List<String> category;
    public List<String> sysEntryEntitlements;

    public MetaData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public List<String> getSysEntryEntitlements() {
        return sysEntryEntitlements;
    }

    public void setSysEntryEntitlements(List<String> sysEntryEntitlements) {
        this.sysEntryEntitlements = sysEntryEntitlements;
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
        MetaData that = (MetaData) o;
        // List equality is ordered and element-wise: ["a","b"] and ["b","a"] differ, and so do a
        // null list and an empty one.
        return Objects.equals(title, that.title) && Objects.equals(body, that.body) && Objects.equals(category, that.category) && Objects.equals(sysEntryEntitlements, that.sysEntryEntitlements);
    }

    @Override
    public int hashCode() {
        // The hash follows the list contents, so an item's hash changes whenever a category is
        // added or removed.
        return Objects.hash(title, body, category, sysEntryEntitlements);
    }
}
