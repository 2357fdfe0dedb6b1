package othermedia.android.clubcast_lib.fensatro_database.entities.notification;

import java.util.List;

public class Preference {

    public String name;
    public List<String> codes;

    public Preference() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
