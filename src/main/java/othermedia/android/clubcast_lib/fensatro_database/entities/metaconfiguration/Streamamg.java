package othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration;

import java.util.List;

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
}
