package othermedia.android.clubcast_lib.fensatro_database.entities.players;

public class FieldCcPlayerPosition {

    public String name;

    public FieldCcPlayerPosition() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
