/*
 * Observable source with two behaviours chosen by kind. Kind 0 looks up the stored match and emits
 * a list holding a call-to-action card when the match has at least one call to action, then
 * completes. Any other kind takes the match's stats stream from the repository's stats cache and
 * passes results to a StatsFeedObserver bound to the same emitter.
 */
package app.feed;

import java.util.ArrayList;

import app.base.StatsFeedCache;
import app.clubsummary.CallToActionsCard;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

public final class MatchSource implements ObservableOnSubscribe {
    public final int kind;
    public final BaseRepository repository;
    public final String matchId;

    public MatchSource(BaseRepository baseRepository, String str, int kind) {
        this.kind = kind;
        this.repository = baseRepository;
        this.matchId = str;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int kind = this.kind;
        String str = this.matchId;
        BaseRepository baseRepository = this.repository;
        switch (kind) {
            case 0:
                baseRepository.getClass();
                ArrayList arrayList = new ArrayList(0);
                Match match = baseRepository.preferences.findMatch(str);
                // Example: a match whose info has only the second call to action still yields one
                // card; a missing match or match info yields an empty list.
                if (match != null && match.getMatchInfo() != null && (match.getMatchInfo().getFirstcallToAction() != null || match.getMatchInfo().getSecondCallToAction() != null)) {
                    arrayList.add(new CallToActionsCard(match));
                }
                ObservableEmitter createEmitter = emitter;
                createEmitter.onNext(arrayList);
                createEmitter.onComplete();
                return;
            default:
                StatsFeedCache statsFeedCache = baseRepository.database;
                Observable<StatsFeed> statsSource;
                // getStats() is called while holding the cache object's monitor; the stream is
                // then subscribed on the IO scheduler and observed on the computation scheduler.
                synchronized (statsFeedCache) {
                    statsSource = statsFeedCache.getStats(str);
                }
                statsSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(new StatsFeedObserver(baseRepository, emitter));
                return;
        }
    }
}
