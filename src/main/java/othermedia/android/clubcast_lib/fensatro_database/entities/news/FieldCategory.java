/*
 * Names a story category by its tid and display name; two categories are equal only when both
 * match.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import java.util.Objects;

public class FieldCategory {

    /**
     * Kept as a String and compared as text, so "7" and "07" count as different categories here.
     */
    public String tid;
    public String name;

    public FieldCategory() {
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        FieldCategory that = (FieldCategory) o;
        return Objects.equals(tid, that.tid) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tid, name);
    }
}
