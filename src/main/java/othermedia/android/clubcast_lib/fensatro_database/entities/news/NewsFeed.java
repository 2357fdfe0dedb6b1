package othermedia.android.clubcast_lib.fensatro_database.entities.news;

public class NewsFeed extends Clubcast_Item {

    public String id;

    public NewsFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
