package app.feed2;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

/**
 * Background task that will replace all the cached timeline events with
 * the given list of events.
 */
public final class TimelineStoreTask implements Runnable {
    public final List<EventTimelineFeed> list;
    public final EventTimelineCache cache;

    public TimelineStoreTask(EventTimelineCache cache, List<EventTimelineFeed> list) {
        this.cache = cache;
        this.list = list;
    }

    @Override
    public final void run() {
        // Writes through getEventTimelineFeedDao, the same DAO loadTimeline reads from. Delete precedes
        // insert, so only this list remains.
        cache.database.getEventTimelineFeedDao().deleteAll();
        cache.database.getEventTimelineFeedDao().insertAll(list);
    }
}
