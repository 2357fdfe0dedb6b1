/*
 * Wraps the list of role-based entitlements that MetaconfigurationFeed holds in its streamamg
 * field; its equality rests wholly on that list.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration;

import java.util.List;
import java.util.Objects;

public class Streamamg {

    public List<RoleBasedEntitlement> roleBasedEntitlements;

    public Streamamg() {
    }

    public List<RoleBasedEntitlement> getRoleBasedEntitlements() {
        return roleBasedEntitlements;
    }

    public void setRoleBasedEntitlements(List<RoleBasedEntitlement> roleBasedEntitlements) {
        this.roleBasedEntitlements = roleBasedEntitlements;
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
        Streamamg that = (Streamamg) o;
        // Compares entries through RoleBasedEntitlement.equals, so two wrappers match only when
        // every entry matches in the same position.
        return Objects.equals(roleBasedEntitlements, that.roleBasedEntitlements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roleBasedEntitlements);
    }
}
