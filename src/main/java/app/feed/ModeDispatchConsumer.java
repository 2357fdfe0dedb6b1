package app.feed;

import app.api.ErrorCallback;
import app.client.ApiService;
import app.feed2.EventCommentaryRepository;
import app.feed2.EventCommentaryStoreTask;
import app.feed2.MatchListCache;
import app.feed2.MatchListStoreTask;
import app.http.ApiServiceClient;
import app.stats.BaseStatsCache;
import app.base.StatsFeedCache;
import app.base.StoreStatsTask;
import base.AuthBase.TokenState;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

/**
 * Target, callback and value are cast per mode, so the constructor arguments must fit the branch
 * chosen; a mismatch fails with ClassCastException.
 */
public final class ModeDispatchConsumer implements Consumer<Object> {
    public final int mode;
    public final Object target;
    public final String key;
    public final Object callback;

    public ModeDispatchConsumer(Object target, String key, Object callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.key = key;
        this.callback = callback;
    }

    /**
     * The argument order here puts the callback before the key, unlike the general constructor.
     */
    public ModeDispatchConsumer(BaseStatsCache statsCache, ObservableEmitter callback, String key, int mode) {
        this.mode = mode;
        this.target = statsCache;
        this.callback = callback;
        this.key = key;
    }

    // mode 0: user update once the token is valid, 1: commentary feed, 2: match list, other: stats feed
    @Override
    public void accept(Object o) {
        switch (mode) {
        case 0: {
            AccountRepository authRepository = (AccountRepository)target;
            ErrorCallback callback = (ErrorCallback)this.callback;
            TokenState state = (TokenState) o;
            // Any state other than a valid token does nothing, so no update request is made.
            if (state.equals(TokenState.TOKEN_VALID)) {
                String accessToken = authRepository.session.getAccessToken();
                ApiService service = new ApiServiceClient(authRepository.config.baseUrl);
                // The key goes to updateUser together with a bearer authorization built from the
                // session's access token.
                String authorization = "Bearer " + accessToken;
                io.reactivex.l_2<f9.f0_2> request = service.withErrorCallback(callback).updateUser(authorization, key);
                io.reactivex.q_2 workScheduler = n7.a_2.c;
                io.reactivex.l_2 subscribed = request.m(workScheduler);
                io.reactivex.q_2 resultScheduler = n7.a_2.b;
                k6.s_2 observed = subscribed.h(resultScheduler).m(workScheduler).h(resultScheduler);
                io.reactivex.i_2 maybe = new k6.j_2<>(observed);
                // Failures go to an error consumer in mode 1, which does not log them.
                maybe.b(new j6.b<>(new androidx.constraintlayout.core.state.c_2(1), new UserUpdateErrorConsumer(1), f6.a_2.c));
            }
        break;}
        case 1: {
            EventCommentaryRepository commentaryStore = (EventCommentaryRepository)target;
            ObservableEmitter callback = (ObservableEmitter)this.callback;
            EventCommentaryFeed commentaryFeed = (EventCommentaryFeed) o;
            commentaryStore.putFeed(key, commentaryFeed);
            // emit only when the feed differs from the stored one
            if (commentaryFeed.hashCode() != commentaryStore.getHash(key).intValue())
                callback.onNext(commentaryFeed);
            // An unchanged feed is stored but not emitted; the key is still marked fetched and the
            // stream completes.
            commentaryStore.markFetched(key);
            // Calling run() executes the store task on this thread, so storing finishes before
            // onComplete.
            new Thread(new EventCommentaryStoreTask(commentaryStore, key, commentaryFeed)).run();
            callback.onComplete();
        break;}
        case 2: {
            MatchListCache matchCache = (MatchListCache)target;
            ObservableEmitter callback2 = (ObservableEmitter)this.callback;
            MatchListFeed matchListFeed = (MatchListFeed) o;
            // A null feed is still passed to onNext; only the storing is skipped.
            callback2.onNext(matchListFeed);
            if (matchListFeed != null)
                new Thread(new MatchListStoreTask(matchCache, matchListFeed, key)).run();
            callback2.onComplete();
        break;}
        default: {
            StatsFeedCache statsCache = (StatsFeedCache)target;
            ObservableEmitter callback2 = (ObservableEmitter)this.callback;
            StatsFeed statsFeed = (StatsFeed) o;
            // As with the match list, a null stats feed is passed on and only the storing is
            // skipped.
            callback2.onNext(statsFeed);
            if (statsFeed != null)
                new Thread(new StoreStatsTask(key, statsFeed, statsCache)).run();
            callback2.onComplete();
        break;}
        }
    }
}
