package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

public class MediaData {

    public String entryId;
    public String thumbnailUrl;

    public MediaData() {
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
