package app.feed;

import java.util.ArrayList;

import app.base.StatsFeedCache;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

/**
 * refresh is always false with this constructor.
 */
public final class StatsFeedSource implements io.reactivex.n {
    public final BaseRepository owner;
    public final String matchExternalId;
    public final boolean refresh;

    public StatsFeedSource(EmptySourcesRepository emptySourcesRepository, String str) {
        this.owner = emptySourcesRepository;
        this.matchExternalId = str;
        this.refresh = false;
    }

    @Override
    public final void subscribe(io.reactivex.m emitter) {
        BaseRepository baseRepository = this.owner;
        String str = this.matchExternalId;
        boolean refresh = this.refresh;
        baseRepository.getClass();
        ArrayList arrayList = new ArrayList(0);
        FeedProcessor feedProcessor = baseRepository.pollRepository;
        CategorizedListCallback categorizedListCallback = new CategorizedListCallback(arrayList, str, (k6.c_2.a_2) emitter);
        StatsFeedCache statsFeedCache = feedProcessor.statsCache;
        StatsFeed statsFeed;
        // The map read uses statsLock, while getStats below uses the cache's own monitor.
        synchronized (statsFeedCache.statsLock) {
            statsFeed = statsFeedCache.statsById.containsKey(str) ? statsFeedCache.statsById.get(str) : null;
        }
        // A cached feed is delivered at once. Only a miss subscribes to getStats, on the same
        // scheduler pair as the other sources.
        if (statsFeed != null) {
            categorizedListCallback.deliver(FeedProcessor.buildStats(statsFeed, refresh));
            return;
        }
        io.reactivex.l_2 statsSource;
        synchronized (statsFeedCache) {
            statsSource = statsFeedCache.getStats(str);
        }
        statsSource.m(n7.a_2.c).h(n7.a_2.b).c(new StatsObserver(feedProcessor, categorizedListCallback, refresh));
    }
}
