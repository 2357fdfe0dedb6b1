/*
 * Stores one match under an event id in place of any earlier one: the id is set on the match, the
 * match stored under that id is deleted, then this one is inserted.
 */
package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

public final class MatchStoreTask implements Runnable {

    public final MatchRepository outer;
    public final Match match;
    public final String eid;

    public MatchStoreTask(MatchRepository outer, Match match, String eid) {
        this.outer = outer;
        this.match = match;
        this.eid = eid;
    }

    @Override
    public final void run() {
        match.setId(eid);
        outer.database.getMatchDao().deleteMatchById(eid);
        outer.database.getMatchDao().insert(match);
    }

}
