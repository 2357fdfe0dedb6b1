package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.List;

public class PlayersFeed {

    public String id;
    public List<Person> person;

    public PlayersFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Person> getPerson() {
        return person;
    }

    public void setPerson(List<Person> person) {
        this.person = person;
    }
}
