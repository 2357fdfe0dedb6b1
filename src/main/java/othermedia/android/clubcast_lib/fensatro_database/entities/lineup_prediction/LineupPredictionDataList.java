/*
 * Wraps a list of lineup predictions in one object so the whole list can be handled, compared and
 * hashed as a unit.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction;

import java.util.List;
import java.util.Objects;

public class LineupPredictionDataList {

    public List<LineupPredictionData> lineupPredictionDataList;

    public LineupPredictionDataList() {
    }

    public List<LineupPredictionData> getLineupPredictionDataList() {
        return lineupPredictionDataList;
    }

    public void setLineupPredictionDataList(List<LineupPredictionData> lineupPredictionDataList) {
        this.lineupPredictionDataList = lineupPredictionDataList;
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
        LineupPredictionDataList that = (LineupPredictionDataList) o;
        return Objects.equals(lineupPredictionDataList, that.lineupPredictionDataList);
    }

    @Override
    public int hashCode() {
        // The list's own hash folds in each element's hash in order, so reordering predictions or
        // changing one field in any of them changes this value.
        return Objects.hash(lineupPredictionDataList);
    }
}
