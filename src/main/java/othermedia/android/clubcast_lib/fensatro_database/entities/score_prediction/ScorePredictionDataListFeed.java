/*
 * Wraps a list of ScorePredictionData records in one object whose equality and hash follow the
 * list's contents.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction;

import java.util.List;
import java.util.Objects;

public class ScorePredictionDataListFeed {

    public List<ScorePredictionData> scorePredictionDataList;

    public ScorePredictionDataListFeed() {
    }

    public List<ScorePredictionData> getScorePredictionDataList() {
        return scorePredictionDataList;
    }

    public void setScorePredictionDataList(List<ScorePredictionData> scorePredictionDataList) {
        this.scorePredictionDataList = scorePredictionDataList;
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
        ScorePredictionDataListFeed that = (ScorePredictionDataListFeed) o;
        // List equality goes element by element and in order, so the same predictions in a
        // different order make the feeds unequal, and a null list differs from an empty one.
        return Objects.equals(scorePredictionDataList, that.scorePredictionDataList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scorePredictionDataList);
    }
}
