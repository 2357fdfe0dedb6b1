package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.List;

public class MetaData {

    public String title;
    public String body;
    public List<String> category;
    public List<String> sysEntryEntitlements;

    public MetaData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public List<String> getSysEntryEntitlements() {
        return sysEntryEntitlements;
    }

    public void setSysEntryEntitlements(List<String> sysEntryEntitlements) {
        this.sysEntryEntitlements = sysEntryEntitlements;
    }
}
