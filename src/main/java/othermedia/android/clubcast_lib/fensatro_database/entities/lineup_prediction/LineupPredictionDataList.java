package othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction;

import java.util.List;

public class LineupPredictionDataList {

    public List<LineupPredictionData> data;

    public LineupPredictionDataList() {
    }

    public List<LineupPredictionData> getData() {
        return data;
    }

    public void setData(List<LineupPredictionData> data) {
        this.data = data;
    }
}
