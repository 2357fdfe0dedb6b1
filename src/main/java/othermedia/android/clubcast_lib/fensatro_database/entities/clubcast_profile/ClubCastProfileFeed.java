/*
 * Mutable profile record with public fields, matching accessors and a no-argument constructor;
 * equality and hash cover uid, name, email and roles together.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile;

import java.util.List;
import java.util.Objects;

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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass, not instanceof, so a subclass never equals this class even when its
        // fields are equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClubCastProfileFeed that = (ClubCastProfileFeed) o;
        // Objects.equals counts two nulls as equal; roles match only when they hold the same
        // elements in the same order.
        return Objects.equals(uid, that.uid) && Objects.equals(name, that.name) && Objects.equals(email, that.email) && Objects.equals(roles, that.roles);
    }

    @Override
    public int hashCode() {
        // Objects.hash allows nulls and hashes exactly the fields that equals compares.
        return Objects.hash(uid, name, email, roles);
    }
}
