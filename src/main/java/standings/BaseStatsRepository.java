package standings;

import java.util.HashMap;

/**
 * Base of the stats repositories: one StatItem per stat type of a match, with its home and away
 * values.
 */
public abstract class BaseStatsRepository {

    public static final class StatItem {
        public final String type;
        public int order;
        public String homeContestantId;
        public String title;
        public final Object lock = new Object();
        /** "home" and "away" to the stat's value on that side. */
        public final HashMap<String, String> values = new HashMap<>(0);

        public StatItem(String type) {
            this.type = type;
        }

        /** The stat's type under the name the match-stats card reads. */
        public String getId_type() {
            return type;
        }

        /** The value on that side ("home" or "away"), or null. */
        public String stringValue(String side) {
            synchronized (lock) {
                return values.get(side);
            }
        }

        /** The value on that side as a whole number ("58.3" gives 58), or null when there is none. */
        public Integer intValue(String side) {
            String value = stringValue(side);
            if (value == null || value.isEmpty()) return null;
            return (int) Double.parseDouble(value);
        }
    }
}
