package othermedia.android.clubcast_lib.fensatro_database.entities.news;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldText;

public class FieldAccordion {

    public FieldText fieldHeading;
    public FieldText fieldMainText;

    public FieldAccordion() {
    }

    public FieldText getFieldHeading() {
        return fieldHeading;
    }

    public void setFieldHeading(FieldText fieldHeading) {
        this.fieldHeading = fieldHeading;
    }

    public FieldText getFieldMainText() {
        return fieldMainText;
    }

    public void setFieldMainText(FieldText fieldMainText) {
        this.fieldMainText = fieldMainText;
    }
}
