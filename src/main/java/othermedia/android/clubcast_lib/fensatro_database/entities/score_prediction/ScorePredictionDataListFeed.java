package othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction;

import java.util.List;

public class ScorePredictionDataListFeed {

    public List<ScorePredictionData> data;

    public ScorePredictionDataListFeed() {
    }

    public List<ScorePredictionData> getData() {
        return data;
    }

    public void setData(List<ScorePredictionData> data) {
        this.data = data;
    }
}
