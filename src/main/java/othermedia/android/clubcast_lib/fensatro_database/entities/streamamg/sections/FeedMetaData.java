package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

public class FeedMetaData {

    public String id;
    public String name;
    public String title;
    public String target;

    public FeedMetaData() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
