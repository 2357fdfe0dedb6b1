/*
 * Holds a single alias string; two paths are equal when their aliases are equal or both null.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import com.google.gson.annotations.Expose;

import java.util.Objects;

public class Path {

    @Expose
    public String alias;
    public Path() {
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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
        Path that = (Path) o;
        return Objects.equals(alias, that.alias);
    }

    @Override
    public int hashCode() {
        // Objects.hash over one field gives 31 plus the alias hash, or exactly 31 when alias is
        // null.
        return Objects.hash(alias);
    }
}
