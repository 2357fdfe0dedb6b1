package othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile;

import java.util.List;

public class ClubCastProfileFeed {

    public Integer uid;
    public String name;
    public String email;
    public List<String> roles;

    public ClubCastProfileFeed() {
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }
}
