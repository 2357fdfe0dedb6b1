package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import java.util.List;

public class EventTimelineFeed {

    public Long nid;
    public String title;
    public String type;
    public Long fieldCcPublishDate;
    public List<FieldCcContentReference> fieldCcContentReference;

    public EventTimelineFeed() {
    }

    public Long getNid() {
        return nid;
    }

    public void setNid(Long nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getFieldCcPublishDate() {
        return fieldCcPublishDate;
    }

    public void setFieldCcPublishDate(Long fieldCcPublishDate) {
        this.fieldCcPublishDate = fieldCcPublishDate;
    }

    public List<FieldCcContentReference> getFieldCcContentReference() {
        return fieldCcContentReference;
    }

    public void setFieldCcContentReference(List<FieldCcContentReference> fieldCcContentReference) {
        this.fieldCcContentReference = fieldCcContentReference;
    }
}
