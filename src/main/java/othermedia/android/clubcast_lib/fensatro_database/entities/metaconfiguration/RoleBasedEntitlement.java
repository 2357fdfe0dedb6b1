/*
 * Maps one entitlement string to the list of role names attached to it, and compares by both the
 * entitlement and the role list.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration;

import java.util.List;
import java.util.Objects;

public class RoleBasedEntitlement {

    public String entitlement;
    public List<String> roles;

    public RoleBasedEntitlement() {
    }

    public String getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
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
        RoleBasedEntitlement that = (RoleBasedEntitlement) o;
        // List equality is positional, so the same roles in another order make two entitlements
        // unequal; a null list equals only another null list.
        return Objects.equals(entitlement, that.entitlement) && Objects.equals(roles, that.roles);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entitlement, roles);
    }
}
