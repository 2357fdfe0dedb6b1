/*
 * Describes one live stream entry: a nullable live flag, a numeric media id and nested metadata,
 * with equality and hashing over all three.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.live_stream;

import java.util.Objects;

public class LiveStreamsFeed {

    public Boolean isLive;
    /**
     * Primitive long, so it defaults to 0 and is never null, unlike the boxed fields beside it.
     */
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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveStreamsFeed that = (LiveStreamsFeed) o;
        // Objects.equals boxes mediaId to Long and compares by value, so 5 equals 5 here.
        return Objects.equals(isLive, that.isLive) && Objects.equals(mediaId, that.mediaId) && Objects.equals(metadata, that.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isLive, mediaId, metadata);
    }
}
