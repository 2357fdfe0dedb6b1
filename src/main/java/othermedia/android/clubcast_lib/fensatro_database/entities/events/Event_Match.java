package othermedia.android.clubcast_lib.fensatro_database.entities.events;

public class Event_Match {

    public String matchStatus;
    public Boolean isLive;

    public Event_Match() {
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }
}
