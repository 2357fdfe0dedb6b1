package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

public class Path {

    public String alias;

    public Path() {
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
