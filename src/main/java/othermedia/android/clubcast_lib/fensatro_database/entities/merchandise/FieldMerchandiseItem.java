package othermedia.android.clubcast_lib.fensatro_database.entities.merchandise;

import java.util.Objects;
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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldMerchandiseItem that = (FieldMerchandiseItem) o;
        return Objects.equals(fieldProductName, that.fieldProductName) && Objects.equals(fieldProductCategory, that.fieldProductCategory) && Objects.equals(fieldProductPrice, that.fieldProductPrice) && Objects.equals(fieldProductLink, that.fieldProductLink) && Objects.equals(fieldImageMerch, that.fieldImageMerch) && Objects.equals(fieldMerchItemImage, that.fieldMerchItemImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldProductName, fieldProductCategory, fieldProductPrice, fieldProductLink, fieldImageMerch, fieldMerchItemImage);
    }
}
