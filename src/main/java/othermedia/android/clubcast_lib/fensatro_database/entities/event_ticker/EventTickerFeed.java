package othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker;

import java.util.List;
import java.util.Objects;

public class EventTickerFeed {

    public Long id;
    public Integer created;
    public Boolean defaultLangcode;
    public String fieldThemeColour;
    public List<FieldTicker> fieldTicker;
    public String langcode;
    public Boolean status;
    public String type;
    public String uuid;

    public EventTickerFeed() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public String getFieldThemeColour() {
        return fieldThemeColour;
    }

    public void setFieldThemeColour(String fieldThemeColour) {
        this.fieldThemeColour = fieldThemeColour;
    }

    public List<FieldTicker> getFieldTicker() {
        return fieldTicker;
    }

    public void setFieldTicker(List<FieldTicker> fieldTicker) {
        this.fieldTicker = fieldTicker;
    }

    public String getLangcode() {
        return langcode;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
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
        EventTickerFeed that = (EventTickerFeed) o;
        return Objects.equals(id, that.id) && Objects.equals(created, that.created) && Objects.equals(defaultLangcode, that.defaultLangcode) && Objects.equals(fieldThemeColour, that.fieldThemeColour) && Objects.equals(fieldTicker, that.fieldTicker) && Objects.equals(langcode, that.langcode) && Objects.equals(status, that.status) && Objects.equals(type, that.type) && Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, created, defaultLangcode, fieldThemeColour, fieldTicker, langcode, status, type, uuid);
    }
}
