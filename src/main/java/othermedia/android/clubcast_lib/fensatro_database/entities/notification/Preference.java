/*
 * Pairs a preference name with a list of code strings; equality and hashing use both.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.notification;

import java.util.List;
import java.util.Objects;

public class Preference {

    public String name;
    public List<String> codes;

    public Preference() {
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show up in this preference and in its hash.
     */
    public Preference(String name, List<String> codes) {
        this.name = name;
        this.codes = codes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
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
        Preference that = (Preference) o;
        return Objects.equals(name, that.name) && Objects.equals(codes, that.codes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, codes);
    }
}
