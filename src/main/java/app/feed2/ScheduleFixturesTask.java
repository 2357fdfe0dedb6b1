/*
 * Runnable that makes one FixtureListFeed the whole stored fixture content, using the database's
 * fixture DAO. The delete has to run before the insert; in the opposite order the freshly inserted
 * feed would be removed as well.
 */
package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;

public final class ScheduleFixturesTask implements Runnable {

    public final FeedRepository owner;
    public final FixtureListFeed feed;

    public ScheduleFixturesTask(FeedRepository owner, FixtureListFeed feed) {
        super();
        this.owner = owner;
        this.feed = feed;
    }

    @Override
    public final void run() {
        FeedRepository repository = this.owner;
        // replace the stored fixtures with the new feed
        repository.database.getFixtureListFeedDao().deleteAll();
        repository.database.getFixtureListFeedDao().insert(this.feed);
    }
}
