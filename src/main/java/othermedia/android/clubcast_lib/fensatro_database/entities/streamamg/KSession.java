/*
 * Holds a numeric status and two strings, kSession and ks, with getters, setters and equality over
 * all three.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg;

import java.util.Objects;

public class KSession {

    /**
     * A boxed Integer, so it is null when no status was set.
     */
    public Integer status;
    public String kSession;
    public String ks;

    public KSession() {
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getKSession() {
        return kSession;
    }

    public void setKSession(String kSession) {
        this.kSession = kSession;
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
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
        KSession that = (KSession) o;
        // The status is compared by value through Integer.equals and the two strings by content,
        // with nulls equal only to nulls.
        return Objects.equals(status, that.status) && Objects.equals(kSession, that.kSession) && Objects.equals(ks, that.ks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, kSession, ks);
    }
}
