package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

public class FieldImage {

    public FieldMediaImage fieldMediaImage;

    public FieldImage() {
    }

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }
}
