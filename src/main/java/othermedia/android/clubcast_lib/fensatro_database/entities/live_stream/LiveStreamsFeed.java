package othermedia.android.clubcast_lib.fensatro_database.entities.live_stream;

public class LiveStreamsFeed {

    public Boolean isLive;
    public long mediaId;
    public Metadata metadata;

    public LiveStreamsFeed() {
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
