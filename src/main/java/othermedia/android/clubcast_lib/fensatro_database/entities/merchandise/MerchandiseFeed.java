package othermedia.android.clubcast_lib.fensatro_database.entities.merchandise;

import java.util.List;
import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcFeedItem;

public class MerchandiseFeed {

    public String id;
    public List<Promotion> promotion;
    public List<Merchandise> merchandise;
    public Integer changed;
    public Integer created;
    public List<FieldCcFeedItem> fieldCcFeedItems;
    public String fieldCcMachineName;
    public String langcode;
    public String name;
    public Boolean status;
    public String type;
    public String userId;
    public String uuid;

    public MerchandiseFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<Promotion> promotion) {
        this.promotion = promotion;
    }

    public List<Merchandise> getMerchandise() {
        return merchandise;
    }

    public void setMerchandise(List<Merchandise> merchandise) {
        this.merchandise = merchandise;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public List<FieldCcFeedItem> getFieldCcFeedItems() {
        return fieldCcFeedItems;
    }

    public void setFieldCcFeedItems(List<FieldCcFeedItem> fieldCcFeedItems) {
        this.fieldCcFeedItems = fieldCcFeedItems;
    }

    public String getFieldCcMachineName() {
        return fieldCcMachineName;
    }

    public void setFieldCcMachineName(String fieldCcMachineName) {
        this.fieldCcMachineName = fieldCcMachineName;
    }

    public String getLangcode() {
        return langcode;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
        MerchandiseFeed that = (MerchandiseFeed) o;
        return Objects.equals(id, that.id) && Objects.equals(promotion, that.promotion) && Objects.equals(merchandise, that.merchandise) && Objects.equals(changed, that.changed) && Objects.equals(created, that.created) && Objects.equals(fieldCcFeedItems, that.fieldCcFeedItems) && Objects.equals(fieldCcMachineName, that.fieldCcMachineName) && Objects.equals(langcode, that.langcode) && Objects.equals(name, that.name) && Objects.equals(status, that.status) && Objects.equals(type, that.type) && Objects.equals(userId, that.userId) && Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, promotion, merchandise, changed, created, fieldCcFeedItems, fieldCcMachineName, langcode, name, status, type, userId, uuid);
    }
}
