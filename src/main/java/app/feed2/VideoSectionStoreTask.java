package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

/**
 * Background task that will store the given video sections feed in the database.
 */
public final class VideoSectionStoreTask implements Runnable {
    public final VideoSectionFeed feed;
    public final VideoSectionCache cache;

    public VideoSectionStoreTask(VideoSectionCache cache, VideoSectionFeed feed) {
        this.cache = cache;
        this.feed = feed;
    }

    @Override
    public final void run() {
        // Every stored feed gets id "1". Unlike the other store tasks, no delete runs first.
        feed.setId("1");
        cache.database.getVideoSectionFeedDao().insert(feed);
    }
}
