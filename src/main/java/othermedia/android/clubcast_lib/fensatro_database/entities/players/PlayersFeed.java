/*
 * Wraps one players feed: its id and the list of Person profiles. Both are compared and hashed by
 * content, so the hash of the whole feed moves when any player in it changes.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.List;
import java.util.Objects;

public class PlayersFeed {

    public String id;
    /**
     * List order counts in equals and hashCode, so the same players in a new order make a
     * different feed.
     */
    public List<Person> person;

    public PlayersFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Person> getPerson() {
        return person;
    }

    public void setPerson(List<Person> person) {
        this.person = person;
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
        PlayersFeed that = (PlayersFeed) o;
        return Objects.equals(id, that.id) && Objects.equals(person, that.person);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, person);
    }
}
