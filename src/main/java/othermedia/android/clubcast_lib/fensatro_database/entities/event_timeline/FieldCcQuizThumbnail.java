package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

public class FieldCcQuizThumbnail {

    public FieldMediaImage fieldMediaImage;

    public FieldCcQuizThumbnail() {
    }

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }
}
