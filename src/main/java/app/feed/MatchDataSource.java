package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchReport;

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
        final f6.a_2.a_3 emptyAction = f6.a_2.c;
        String matchId = this.matchId;
        final BaseRepository repository = this.repository;
        switch (mode) {
        case 0: {
            final ArrayList<ListItem> list = new ArrayList<ListItem>(0);
            Match match = repository.matchRepository.getMatch(matchId);
            // With no match, or no strategy for it, the stream completes at once with no items.
            if (match != null) {
                MatchContentStrategy strategy = repository.newsRepository.resolve(repository.context, match);
                if (strategy != null) {
                    io.reactivex.i_2 observable = new k6.j_2<>(strategy.getContent(match)).f(n7.a_2.c).d(n7.a_2.b);
                    // Result, error and completion handlers share this emitter; the return keeps
                    // the fallback completion below from also firing.
                    MatchResultConsumer consumer = new MatchResultConsumer(match, list, m, 0);
                    EmitterErrorConsumer action = new EmitterErrorConsumer(m, 0);
                    EmitterCompleteAction consumer1 = new EmitterCompleteAction(m);
                    observable.b(new j6.b<>(consumer, action, consumer1));
                    return;
                }
            }
            m.onComplete();
        break;}
        case 1: {
            final ArrayList<ListItem> list = new ArrayList<ListItem>(0);
            Match match = repository.matchRepository.getMatch(matchId);
            // The match, its info and its report must exist and the report path be non-empty;
            // otherwise the stream completes with no items.
            if (match != null && match.getMatchInfo() != null && match.getMatchInfo().getMatchReport() != null) {
            MatchReport report = match.getMatchInfo().getMatchReport();
               if (report != null && report.getPath() != null && !report.getPath().isEmpty()) {
                   final io.reactivex.l_2 single;
                   String fileName = report.getPath();
                   // The news source is fetched while holding the cache lock, but it is subscribed
                   // after the lock is released.
                   synchronized (repository.cache) {
                   single = repository.cache.getNewsFeed(fileName);
                   }
                   final io.reactivex.l_2 single2 = single.m(n7.a_2.c);
                   io.reactivex.i_2 observable = new k6.j_2<>(single2.h(n7.a_2.b)).d(n7.a_2.b);
                   NewsFeedConsumer consumer = new NewsFeedConsumer(repository, m, list);
                   // A failed news load completes the stream without items instead of signalling
                   // an error.
                   ThrowableCallbackConsumer action = new ThrowableCallbackConsumer(m);
                   observable.b(new j6.b<>(consumer, action, emptyAction));
               }
               else
                m.onComplete();
            }
            else
                m.onComplete();
        break;}
        default: {
            final ArrayList<ListItem> list = new ArrayList<ListItem>(0);
            ItemsRepository store = repository.store;
            // Stored items for the match id are read from the item store; results and failures go
            // to consumers that share this emitter.
            io.reactivex.l_2 match2 = new k6.c_2<>(new ItemsStoreSource(0, store, matchId));
            match2.m(n7.a_2.c).h(n7.a_2.b);
            StoredMatchConsumer consumer2 = new StoredMatchConsumer(repository, list, matchId, m);
            StoredMatchErrorConsumer action = new StoredMatchErrorConsumer(m);
            match2.m(n7.a_2.c).h(n7.a_2.b).c(new h6.g_2<>(consumer2, action, emptyAction));
        break;}
        }
    }
}
