package othermedia.android.clubcast_lib.fensatro_database.entities.players;

public class SecondarySponsor {

    public String uri2x;
    public String link;

    public SecondarySponsor() {
    }

    public String getUri2x() {
        return uri2x;
    }

    public void setUri2x(String uri2x) {
        this.uri2x = uri2x;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
