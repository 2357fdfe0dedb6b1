/*
 * Holds an entry id and a thumbnail URL string for a video item, with equality and hashing over
 * both.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.Objects;

public class MediaData {

    public String entryId;
    /**
     * The URL is kept as a plain string; nothing here checks or parses it.
     */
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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaData that = (MediaData) o;
        // Two media parts match only when both strings match, with null matching only null.
        return Objects.equals(entryId, that.entryId) && Objects.equals(thumbnailUrl, that.thumbnailUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entryId, thumbnailUrl);
    }
}
