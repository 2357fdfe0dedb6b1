package othermedia.android.clubcast_lib.fensatro_database.entities.players;

public class FieldCcShopLink {

    public String title;
    public String uri;

    public FieldCcShopLink() {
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
