package othermedia.android.clubcast_lib.fensatro_database.entities.merchandise;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcLink;

public class FieldMerchandiseItem {

    public String fieldProductName;
    public String fieldProductCategory;
    public String fieldProductPrice;
    public FieldCcLink fieldProductLink;
    public FieldImage fieldImageMerch;
    public FieldImage fieldMerchItemImage;

    public FieldMerchandiseItem() {
    }

    public String getFieldProductName() {
        return fieldProductName;
    }

    public void setFieldProductName(String fieldProductName) {
        this.fieldProductName = fieldProductName;
    }

    public String getFieldProductCategory() {
        return fieldProductCategory;
    }

    public void setFieldProductCategory(String fieldProductCategory) {
        this.fieldProductCategory = fieldProductCategory;
    }

    public String getFieldProductPrice() {
        return fieldProductPrice;
    }

    public void setFieldProductPrice(String fieldProductPrice) {
        this.fieldProductPrice = fieldProductPrice;
    }

    public FieldCcLink getFieldProductLink() {
        return fieldProductLink;
    }

    public void setFieldProductLink(FieldCcLink fieldProductLink) {
        this.fieldProductLink = fieldProductLink;
    }

    public FieldImage getFieldImageMerch() {
        return fieldImageMerch;
    }

    public void setFieldImageMerch(FieldImage fieldImageMerch) {
        this.fieldImageMerch = fieldImageMerch;
    }

    public FieldImage getFieldMerchItemImage() {
        return fieldMerchItemImage;
    }

    public void setFieldMerchItemImage(FieldImage fieldMerchItemImage) {
        this.fieldMerchItemImage = fieldMerchItemImage;
    }
}
