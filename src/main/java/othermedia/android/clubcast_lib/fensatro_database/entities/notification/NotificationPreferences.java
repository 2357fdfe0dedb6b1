package othermedia.android.clubcast_lib.fensatro_database.entities.notification;

import java.util.List;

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
}
