/*
 * Holds one predicted score as nullable home and away counts plus a winner string, with
 * value-based equality so that two predictions with the same three fields compare and hash alike.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction;

import java.util.Objects;

public class Prediction {

    public Integer home;
    public Integer away;
    public String winner;

    public Prediction() {
    }

    public Prediction(Integer home, Integer away, String winner) {
        this.home = home;
        this.away = away;
        this.winner = winner;
    }

    public Integer getHome() {
        return home;
    }

    public void setHome(Integer home) {
        this.home = home;
    }

    public Integer getAway() {
        return away;
    }

    public void setAway(Integer away) {
        this.away = away;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Prediction even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Prediction that = (Prediction) o;
        // Objects.equals compares the boxed Integers by value and treats two nulls as equal, so
        // two predictions with no score set are equal.
        return Objects.equals(home, that.home) && Objects.equals(away, that.away) && Objects.equals(winner, that.winner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(home, away, winner);
    }
}
