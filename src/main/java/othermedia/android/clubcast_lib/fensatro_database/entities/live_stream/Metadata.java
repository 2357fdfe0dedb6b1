/*
 * Holds the descriptive details of a live stream entry: an entry id and names, a broadcast type, a
 * list of entitlement strings, a description, a thumbnail URL and flags for broadcast meta and
 * DRM. All nine fields are public with matching getters and setters, and any of them may be null.
 * Equality runs field by field in declaration order and stops at the first difference, while the
 * hash combines the same nine fields in the same order, keeping equal objects hashed alike.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.live_stream;

import java.util.List;
import java.util.Objects;

public class Metadata {

    public String entryId;
    public String broadcastName;
    public Boolean broadcastMeta;
    public String broadcastType;
    /**
     * Order matters for equality: the same entitlements listed in a different order make two
     * Metadata objects unequal.
     */
    public List<String> entitlements;
    public String name;
    public String description;
    public String thumbnailUrl;
    /**
     * Boxed Boolean, so a missing value stays null and is distinct from false in equals.
     */
    public Boolean requiresDrm;

    public Metadata() {
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public Boolean getBroadcastMeta() {
        return broadcastMeta;
    }

    public void setBroadcastMeta(Boolean broadcastMeta) {
        this.broadcastMeta = broadcastMeta;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public List<String> getEntitlements() {
        return entitlements;
    }

    public void setEntitlements(List<String> entitlements) {
        this.entitlements = entitlements;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Boolean getRequiresDrm() {
        return requiresDrm;
    }

    public void setRequiresDrm(Boolean requiresDrm) {
        this.requiresDrm = requiresDrm;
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
        Metadata that = (Metadata) o;
        return Objects.equals(entryId, that.entryId) && Objects.equals(broadcastName, that.broadcastName) && Objects.equals(broadcastMeta, that.broadcastMeta) && Objects.equals(broadcastType, that.broadcastType) && Objects.equals(entitlements, that.entitlements) && Objects.equals(name, that.name) && Objects.equals(description, that.description) && Objects.equals(thumbnailUrl, that.thumbnailUrl) && Objects.equals(requiresDrm, that.requiresDrm);
    }

    @Override
    public int hashCode() {
        // Reordering the arguments here would change every hash value without changing equality,
        // so hashes stored from the old order would no longer match.
        return Objects.hash(entryId, broadcastName, broadcastMeta, broadcastType, entitlements, name, description, thumbnailUrl, requiresDrm);
    }
}
