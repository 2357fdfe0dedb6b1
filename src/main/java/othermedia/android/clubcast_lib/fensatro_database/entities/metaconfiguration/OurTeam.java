/*
 * Pairs a team code with its display name; equality and hashing use both fields, so two entries
 * with the same code but different names are distinct.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration;

import java.util.Objects;

public class OurTeam {

    public String code;
    public String name;

    public OurTeam() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
        OurTeam that = (OurTeam) o;
        // A null code or name only matches another null in the same field.
        return Objects.equals(code, that.code) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, name);
    }
}
