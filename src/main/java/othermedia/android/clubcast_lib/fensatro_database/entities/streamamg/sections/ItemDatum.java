/*
 * Holds one video item: an id and three nested parts, MediaData, MetaData and PublicationData.
 * Section and VideoSearch keep these items in lists. Equality and hashing reach into the nested
 * parts through their own equals and hashCode.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.Objects;

public class ItemDatum {

    public String id;
    public MediaData mediaData;
    public MetaData metaData;
    public PublicationData publicationData;

    public ItemDatum() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public PublicationData getPublicationData() {
        return publicationData;
    }

    public void setPublicationData(PublicationData publicationData) {
        this.publicationData = publicationData;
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
        ItemDatum that = (ItemDatum) o;
        // Each nested part is compared by its own equals, so a changed thumbnailUrl inside
        // MediaData makes two items unequal even when they share an id.
        return Objects.equals(id, that.id) && Objects.equals(mediaData, that.mediaData) && Objects.equals(metaData, that.metaData) && Objects.equals(publicationData, that.publicationData);
    }

    @Override
    public int hashCode() {
        // Hashes the nested objects too, which keeps the hash in step with the deep equality
        // above.
        return Objects.hash(id, mediaData, metaData, publicationData);
    }
}
