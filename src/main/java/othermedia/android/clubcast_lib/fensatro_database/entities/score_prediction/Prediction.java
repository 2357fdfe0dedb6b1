package othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction;

public class Prediction {

    public Integer home;
    public Integer away;
    public String winner;

    public Prediction() {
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
}
