/*
 * Wraps the list of notification preferences, each a name with its codes, and compares by that
 * list alone.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.notification;

import java.util.List;
import java.util.Objects;

public class NotificationPreferences {

    public List<Preference> preferences;

    public NotificationPreferences() {
    }

    public List<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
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
        NotificationPreferences that = (NotificationPreferences) o;
        // The same preferences in another order compare unequal, since List equality goes position
        // by position.
        return Objects.equals(preferences, that.preferences);
    }

    @Override
    public int hashCode() {
        return Objects.hash(preferences);
    }
}
