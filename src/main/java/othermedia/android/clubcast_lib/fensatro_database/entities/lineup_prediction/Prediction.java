package othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction;

import java.util.List;

public class Prediction {

    public List<Long> lineup;
    public String formation;

    public Prediction() {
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
}
