/*
 * Carries a match's status text and a nullable live flag, compared and hashed on both fields.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.events;

import java.util.Objects;

public class Event_Match {

    public String matchStatus;
    /**
     * Boxed Boolean, so it has three states: true, false and null; null equals only null.
     */
    public Boolean isLive;

    public Event_Match() {
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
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
        Event_Match that = (Event_Match) o;
        return Objects.equals(matchStatus, that.matchStatus) && Objects.equals(isLive, that.isLive);
    }

    @Override
    public int hashCode() {
        // Boolean hashes as 1231 for true and 1237 for false, so a null status with isLive true
        // hashes to 31*(31+0)+1231 = 2192.
        return Objects.hash(matchStatus, isLive);
    }
}
