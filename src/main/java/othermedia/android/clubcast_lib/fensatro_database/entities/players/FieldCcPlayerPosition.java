/*
 * Holds a player position by name only; two positions are equal exactly when their names are
 * equal, including both being null.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.Objects;

public class FieldCcPlayerPosition {

    public String name;

    public FieldCcPlayerPosition() {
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
        FieldCcPlayerPosition that = (FieldCcPlayerPosition) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Objects.hash on one field gives 31 plus that field's hash, or 31 when the name is null.
        return Objects.hash(name);
    }
}
