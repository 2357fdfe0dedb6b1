/*
 * Supplies list entries for one match, choosing the source by mode when a subscriber arrives. Each
 * branch looks the match up in the fixture repository. It then starts an asynchronous load on the
 * IO scheduler, observed on the computation scheduler, and hands the result, the failure and the
 * completion to consumers that share the subscriber's emitter. Where the match or the data a
 * branch needs is missing, the emitter completes at once with no items.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.list.ListItem;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchReport;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

public final class MatchDataSource implements ObservableOnSubscribe<List<ListItem>> {
    public final BaseRepository repository;
    public final String matchId;
    public final int mode;

    public MatchDataSource(BaseRepository repository, String sourceId, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.matchId = sourceId;
    }

    // mode 0: content of the match's strategy, 1: news of the match report, other: stored items
    @Override
    public void subscribe(final ObservableEmitter<List<ListItem>> m) {
        int mode = this.mode;
        final Action emptyAction = Functions.EMPTY_ACTION;
        String matchId = this.matchId;
        final BaseRepository repository = this.repository;
        switch (mode) {
        case 0: {
            // Each subscription builds its own list, so separate subscribers never share entries.
            final ArrayList<ListItem> list = new ArrayList<ListItem>(0);
            Match match = repository.fixtureRepository.getMatch(matchId);
            if (match != null) {
                PredictionManager strategy = repository.newsRepository.getPredictor(repository.context, match);
                if (strategy != null) {
                    // Only the first prediction state is taken. The Maybe ends after it, so any
                    // later states are ignored.
                    Maybe<Boolean> observable = strategy.loadPredictionState(match).firstElement().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                    // The value, error and empty-completion handlers are each given this
                    // subscriber's emitter.
                    MatchResultConsumer consumer = new MatchResultConsumer(match, list, m, 0);
                    VideoSearchConsumer action = new VideoSearchConsumer(m, 0);
                    CompletionAction consumer1 = new CompletionAction(m);
                    observable.subscribe(consumer, action, consumer1);
                    // Returning here skips the immediate completion below and leaves completion to
                    // the handlers.
                    return;
                }
            }
            m.onComplete();
        break;}
        case 1: {
            final ArrayList<ListItem> list = new ArrayList<ListItem>(0);
            Match match = repository.fixtureRepository.getMatch(matchId);
            // The report's alias path is needed as the key for the stored news feed. Any missing
            // link, or an empty alias, completes the stream with nothing.
            if (match != null && match.getMatchInfo() != null && match.getMatchInfo().getMatchReport() != null) {
            MatchReport report = match.getMatchInfo().getMatchReport();
               if (report != null && report.getPath() != null && report.getPath().getAlias() != null && !report.getPath().getAlias().isEmpty()) {
                   final Observable<NewsFeed> single;
                   String fileName = report.getPath().getAlias();
                   // The lock is held only while obtaining the Observable. The load itself starts
                   // later, when it is subscribed.
                   synchronized (repository.userStore) {
                   single = repository.userStore.getNewsFeed(fileName);
                   }
                   final Observable<NewsFeed> single2 = single.subscribeOn(Schedulers.io());
                   Maybe<NewsFeed> observable = single2.observeOn(Schedulers.computation()).firstElement().observeOn(Schedulers.computation());
                   NewsFeedConsumer consumer = new NewsFeedConsumer(repository, m, list);
                   ThrowableCallbackConsumer action = new ThrowableCallbackConsumer(m);
                   // A loaded feed becomes one news entry through NewsFeedConsumer. An error just
                   // completes the stream, and an empty Maybe runs the no-op action.
                   observable.subscribe(consumer, action, emptyAction);
               }
               else
                m.onComplete();
            }
            else
                m.onComplete();
        break;}
        default: {
            final ArrayList<ListItem> list = new ArrayList<ListItem>(0);
            // The stored match's day: the other matches of its competition that day (MatchDataSource2
            // looks the match up and loads that list); results and failures go to this emitter.
            Observable<Object> match2 = Observable.create(new MatchDataSource2(repository, matchId));
            match2.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
            // The unchecked cast assumes MatchDataSource2 emits lists of entries. Each list is
            // passed on as it arrives.
            io.reactivex.functions.Consumer<Object> consumer2 = items -> m.onNext((List<ListItem>) items);
            ThrowableCallbackConsumer action = new ThrowableCallbackConsumer(m);
            // Errors complete the stream instead of failing it. Normal completion reaches the
            // emitter through CompletionAction.
            match2.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(consumer2, action, new CompletionAction(m));
        break;}
        }
    }
}
