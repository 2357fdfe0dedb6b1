package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;

public class FieldHero {

    public FieldImage fieldHeroImage;
    public FieldMedia fieldHeroMedia;

    public FieldHero() {
    }

    public FieldImage getFieldHeroImage() {
        return fieldHeroImage;
    }

    public void setFieldHeroImage(FieldImage fieldHeroImage) {
        this.fieldHeroImage = fieldHeroImage;
    }

    public FieldMedia getFieldHeroMedia() {
        return fieldHeroMedia;
    }

    public void setFieldHeroMedia(FieldMedia fieldHeroMedia) {
        this.fieldHeroMedia = fieldHeroMedia;
    }
}
