/*
 * Holds a competition's id and name as two public strings, with getters, setters and equality over
 * both.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.tournaments;

import java.util.Objects;

public class CompetitionsFeed {

    public String id;
    public String name;

    public CompetitionsFeed() {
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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CompetitionsFeed that = (CompetitionsFeed) o;
        // Both fields use Objects.equals, so two entries with null ids are equal when their names
        // match.
        return Objects.equals(id, that.id) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // The hash covers the same two fields as equals.
        return Objects.hash(id, name);
    }
}
