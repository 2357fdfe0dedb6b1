/*
 * Groups a team's sponsors as one primary sponsor and an ordered list of secondary ones. Both are
 * compared and hashed by content, so an unchanged sponsor set keeps the same hash.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.List;
import java.util.Objects;

public class FieldCcTeam {

    public PrimarySponsor primarySponsor;
    /**
     * Compared with List.equals, so order counts: the same two sponsors in swapped order make the
     * teams unequal, and a null list differs from an empty one.
     */
    public List<SecondarySponsor> secondarySponsors;

    public FieldCcTeam() {
    }

    public PrimarySponsor getPrimarySponsor() {
        return primarySponsor;
    }

    public void setPrimarySponsor(PrimarySponsor primarySponsor) {
        this.primarySponsor = primarySponsor;
    }

    public List<SecondarySponsor> getSecondarySponsors() {
        return secondarySponsors;
    }

    public void setSecondarySponsors(List<SecondarySponsor> secondarySponsors) {
        this.secondarySponsors = secondarySponsors;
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
        FieldCcTeam that = (FieldCcTeam) o;
        return Objects.equals(primarySponsor, that.primarySponsor) && Objects.equals(secondarySponsors, that.secondarySponsors);
    }

    @Override
    public int hashCode() {
        // The list adds its List.hashCode, which is built from each SecondarySponsor hash in
        // order.
        return Objects.hash(primarySponsor, secondarySponsors);
    }
}
