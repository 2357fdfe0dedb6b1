package othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration;

import java.util.List;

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
}
