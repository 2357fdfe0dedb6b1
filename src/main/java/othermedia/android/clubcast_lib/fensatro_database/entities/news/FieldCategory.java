package othermedia.android.clubcast_lib.fensatro_database.entities.news;

public class FieldCategory {

    public String tid;
    public String name;

    public FieldCategory() {
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
