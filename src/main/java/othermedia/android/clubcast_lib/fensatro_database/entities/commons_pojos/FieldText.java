package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

public class FieldText {

    public String value;
    public String format;

    public FieldText() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
