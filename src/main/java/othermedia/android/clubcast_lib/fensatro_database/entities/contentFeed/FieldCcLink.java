package othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed;

public class FieldCcLink {

    public String title;
    public String uri;

    public FieldCcLink() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
