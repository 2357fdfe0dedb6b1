package othermedia.android.clubcast_lib.fensatro_database.entities.contentTaxonomyFeed;

public class ContentTaxonomyFeed {

    public String id;
    public String name;

    public ContentTaxonomyFeed() {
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
