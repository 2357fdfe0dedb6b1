package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

public class FieldCcSponsor {

    public FieldMediaImage fieldMediaImage;

    public FieldCcSponsor() {
    }

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }
}
