/*
 * Extends a news story with a String id; equality chains to Clubcast_Item and then compares id.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import java.util.Objects;

public class NewsFeed extends Clubcast_Item {

    public String id;

    public NewsFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        if (!super.equals(o)) {
            return false;
        }
        NewsFeed that = (NewsFeed) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), id);
    }
}
