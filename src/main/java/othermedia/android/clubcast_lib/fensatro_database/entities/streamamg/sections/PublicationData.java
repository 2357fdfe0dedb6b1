/*
 * Holds an item's release window twice, as the received releaseFrom and releaseTo strings and as
 * LocalDateTime values. The class keeps no link between the two forms, because each setter writes
 * only its own field, so callers must set both forms to keep them consistent. Equality and hashing
 * cover all four fields.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections;

import java.util.Objects;
import org.threeten.bp.LocalDateTime;

public class PublicationData {

    public String releaseFrom;
    public String releaseTo;
    /**
     * A LocalDateTime carries no zone or offset, so the value is a wall-clock time only.
     */
    public LocalDateTime releaseFrom_localDateTime;
    public LocalDateTime releaseTo_localDateTime;

    /**
     * Leaves all four fields null until they are set.
     */
    public PublicationData() {
    }

    public String getReleaseFrom() {
        return releaseFrom;
    }

    public void setReleaseFrom(String releaseFrom) {
        this.releaseFrom = releaseFrom;
    }

    public String getReleaseTo() {
        return releaseTo;
    }

    public void setReleaseTo(String releaseTo) {
        this.releaseTo = releaseTo;
    }

    public LocalDateTime getReleaseFrom_localDateTime() {
        return releaseFrom_localDateTime;
    }

    public void setReleaseFrom_localDateTime(LocalDateTime releaseFrom_localDateTime) {
        this.releaseFrom_localDateTime = releaseFrom_localDateTime;
    }

    public LocalDateTime getReleaseTo_localDateTime() {
        return releaseTo_localDateTime;
    }

    public void setReleaseTo_localDateTime(LocalDateTime releaseTo_localDateTime) {
        this.releaseTo_localDateTime = releaseTo_localDateTime;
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
        PublicationData that = (PublicationData) o;
        // A window whose parsed fields are still null differs from one with the same strings and
        // its parsed values filled in.
        return Objects.equals(releaseFrom, that.releaseFrom) && Objects.equals(releaseTo, that.releaseTo) && Objects.equals(releaseFrom_localDateTime, that.releaseFrom_localDateTime) && Objects.equals(releaseTo_localDateTime, that.releaseTo_localDateTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(releaseFrom, releaseTo, releaseFrom_localDateTime, releaseTo_localDateTime);
    }
}
