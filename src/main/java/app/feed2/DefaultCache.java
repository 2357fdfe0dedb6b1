package app.feed2;

import app.base.TournamentCalendarCache;

/**
 * Subclass of TournamentCalendarCache holding a shared instance.
 */
public final class DefaultCache extends TournamentCalendarCache {

    //
    // Core Properties

    public static TournamentCalendarCache instance2;


    //
    // Methods

    protected DefaultCache() {
        // Protected on a final class, so only code in this package can construct it.
        super(null);

    }
}
