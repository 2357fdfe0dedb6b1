package othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration;

public class OurTeam {

    public String code;
    public String name;

    public OurTeam() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
