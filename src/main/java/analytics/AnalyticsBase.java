/*
 * Holds the two backend switches FensatroAnalytics checks before each send, plus a tracker list
 * that starts empty.
 */
package analytics;

import java.util.Collections;
import java.util.List;

public class AnalyticsBase {
    public boolean firebaseEnabled;
    public boolean fensatroEnabled;
    public List<? extends Tracker> enabledTrackers = Collections.emptyList();


    public static enum Tracker {
        Fensatro,
        Firebase,
        AppsFlyer
    }
}
