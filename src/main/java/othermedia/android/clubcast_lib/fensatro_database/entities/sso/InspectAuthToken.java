/*
 * Holds five details about an auth token (id, username, an active flag, client id and scope), with
 * equality over all five.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.sso;

import java.util.Objects;

public class InspectAuthToken {

    public String id;
    public String username;
    /**
     * A boxed Boolean, so it has three states; unboxing it to boolean while it is null throws
     * NullPointerException.
     */
    public Boolean active;
    public String clientId;
    /**
     * The scope is held as one string, with no splitting or checking here.
     */
    public String scope;

    public InspectAuthToken() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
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
        InspectAuthToken that = (InspectAuthToken) o;
        // Two instances with active null and active false are unequal, since Objects.equals treats
        // null as distinct from any value.
        return Objects.equals(id, that.id) && Objects.equals(username, that.username) && Objects.equals(active, that.active) && Objects.equals(clientId, that.clientId) && Objects.equals(scope, that.scope);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, username, active, clientId, scope);
    }
}
