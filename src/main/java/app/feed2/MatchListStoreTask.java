package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;

/**
 * Background task that will replace the cached match list for the given date with
 * the given feed.
 */
public final class MatchListStoreTask implements Runnable {

    /**
     * The feed is changed in place: run() sets its match list date before storing it.
     */
    public final MatchListFeed feed;
    public final String date;
    public final MatchListCache cache;

    public MatchListStoreTask(MatchListCache cache, MatchListFeed feed, String date) {
        this.cache = cache;
        this.feed = feed;
        this.date = date;
    }

    @Override
    public final void run() {
        feed.setMatchList_date(date);
        // Delete runs before insert, so the date keeps only this feed's rows. The calls are
        // separate, so a failed insert leaves that date empty.
        cache.database.getMatchListFeedDao().deleteMatchListByDate(date);
        cache.database.getMatchListFeedDao().insert(feed);
    }
}
