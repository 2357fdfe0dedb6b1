/*
 * Observable source that supplies the categorized stats list for one match. The list comes from
 * the cache when the feed is already held and from the stats stream otherwise. Both paths pass
 * their result to a CategorizedListCallback built around the same list, match id and emitter.
 */
package app.feed;

import java.util.ArrayList;

import app.base.StatsFeedCache;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

public final class StatsFeedSource implements ObservableOnSubscribe {
    public final BaseRepository owner;
    public final String matchExternalId;
    /**
     * Set to false by the constructor and passed to both stats-building paths.
     */
    public final boolean refresh;

    public StatsFeedSource(EmptySourcesRepository emptySourcesRepository, String str) {
        this.owner = emptySourcesRepository;
        this.matchExternalId = str;
        this.refresh = false;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        BaseRepository baseRepository = this.owner;
        String str = this.matchExternalId;
        boolean refresh = this.refresh;
        baseRepository.getClass();
        ArrayList arrayList = new ArrayList(0);
        StatsRepository feedProcessor = baseRepository.pollRepository;
        CategorizedListCallback categorizedListCallback = new CategorizedListCallback(arrayList, str, emitter);
        StatsFeedCache statsFeedCache = feedProcessor.database;
        StatsFeed statsFeed;
        // The map is read under statsLock, while getStats() below is called under the cache
        // object's own monitor.
        synchronized (statsFeedCache.statsLock) {
            statsFeed = statsFeedCache.statsById.containsKey(str) ? statsFeedCache.statsById.get(str) : null;
        }
        // A cached feed is built and delivered synchronously on the subscribing thread, with no
        // scheduler hop, and subscribe() returns at once.
        if (statsFeed != null) {
            categorizedListCallback.deliver(StatsRepository.buildStats(statsFeed, refresh));
            return;
        }
        Observable<StatsFeed> statsSource;
        synchronized (statsFeedCache) {
            statsSource = statsFeedCache.getStats(str);
        }
        statsSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(new StatsObserver(feedProcessor, categorizedListCallback, refresh));
    }
}
