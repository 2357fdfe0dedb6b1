/*
 * Holds a predicted lineup and formation with the same fields and equality rules as Outcome, plus
 * a constructor that sets both at once.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction;

import java.util.List;
import java.util.Objects;

public class Prediction {

    public List<Long> lineup;
    public String formation;

    public Prediction() {
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up here
     * and in equals and hashCode.
     */
    public Prediction(List<Long> lineup, String formation) {
        this.lineup = lineup;
        this.formation = formation;
    }

    public List<Long> getLineup() {
        return lineup;
    }

    public void setLineup(List<Long> lineup) {
        this.lineup = lineup;
    }

    public String getFormation() {
        return formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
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
        Prediction that = (Prediction) o;
        // A Prediction never equals an Outcome with the same content, because the classes differ.
        return Objects.equals(lineup, that.lineup) && Objects.equals(formation, that.formation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lineup, formation);
    }
}
