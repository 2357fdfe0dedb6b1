/*
 * Holds one secondary sponsor's image address and link. FieldCcTeam keeps these in an ordered
 * list.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.Objects;

public class SecondarySponsor {

    public String uri2x;
    public String link;

    public SecondarySponsor() {
    }

    public String getUri2x() {
        return uri2x;
    }

    public void setUri2x(String uri2x) {
        this.uri2x = uri2x;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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
        SecondarySponsor that = (SecondarySponsor) o;
        // Both strings must match exactly, and a null matches only a null. The getClass check
        // keeps a PrimarySponsor with the same values unequal.
        return Objects.equals(uri2x, that.uri2x) && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        // Uses the same formula as PrimarySponsor, so equal values in both classes share a hash
        // even though they never compare equal.
        return Objects.hash(uri2x, link);
    }
}
