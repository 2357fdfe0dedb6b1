/*
 * Replaces the stored commentary feed for one event id: the stored row under that id is deleted,
 * then the feed is inserted.
 */
package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;

public final class EventCommentaryStoreTask implements Runnable {

    public final EventCommentaryRepository outer;
    public final EventCommentaryFeed feed;
    public final String eid;

    public EventCommentaryStoreTask(EventCommentaryRepository outer, String eid, EventCommentaryFeed feed) {
        this.outer = outer;
        this.feed = feed;
        this.eid = eid;
    }

    @Override
    public final void run() {
        // The id is set first, so the inserted row carries the same key that was just deleted.
        feed.setId(eid);
        outer.database.getEventCommentaryFeedDao().deleteById(eid);
        outer.database.getEventCommentaryFeedDao().insert(feed);
    }

}
