package othermedia.android.clubcast_lib.fensatro_database.entities.tournaments;

public class CompetitionsFeed {

    public String id;
    public String name;

    public CompetitionsFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
