/*
 * Produces a match feed for one match id, picking the path by mode. Mode 0 looks up the locally
 * stored match and asks its LineupPredictionManager whether a prediction exists, routing the
 * result, error and completion to PayloadConsumer, VideoSearchConsumer and CompletionAction. Every
 * other mode loads the match through the team repository's MatchRepository and passes the first
 * one to MatchContentConsumer. In both paths the handlers, not this method, emit and finish the
 * stream.
 */
package app.feed;

import java.util.ArrayList;

import app.feed2.MatchRepository;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

public final class MatchFeedSource implements ObservableOnSubscribe {
    public final int mode;
    public final BaseRepository source;
    public final String matchId;

    public MatchFeedSource(BaseRepository source, String matchId, int mode) {
        this.mode = mode;
        this.source = source;
        this.matchId = matchId;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int mode = this.mode;
        String matchId = this.matchId;
        BaseRepository source = this.source;
        switch (mode) {
            // When the match is not stored locally, or no prediction manager exists for it, mode 0
            // ends through emitter.onComplete() with no items.
            case 0: {
                ArrayList list = new ArrayList<>(0);
                Match match = source.fixtureRepository.getMatch(matchId);
                if (match != null) {
                    LineupPredictionManager manager = LineupPredictionManagerKt.getMatchView(source.streamRepository, source.context, match);
                    if (manager != null) {
                        Observable<Boolean> observable = manager.hasPredictionForMatch(match).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                        PayloadConsumer payloadConsumer = new PayloadConsumer(match, list, emitter, 0);
                        ObservableEmitter contentEmitter = emitter;
                        VideoSearchConsumer videoSearchConsumer = new VideoSearchConsumer(contentEmitter, 0);
                        CompletionAction completionAction = new CompletionAction(contentEmitter);
                        // Returning here leaves the emitter to the three handlers, so the fallback
                        // onComplete below runs only when the match or manager is missing.
                        observable.subscribe(payloadConsumer, videoSearchConsumer, completionAction);
                        return;
                    }
                }
                emitter.onComplete();
                return;
            }
            // Taken for every mode other than 0, for example 1 or -1.
            default: {
                ArrayList list = new ArrayList<>(0);
                // A null match id completes with no items and skips the repository query.
                if (matchId == null) {
                    emitter.onComplete();
                    return;
                }
                MatchRepository service = source.teamRepository.store;
                Observable<Match> observable;
                // Only the getMatch call holds the store's monitor, serializing it with other code
                // synchronized on the same MatchRepository; subscribing happens outside the lock.
                synchronized (service) {
                    observable = service.getMatch(matchId);
                }
                // firstElement uses only the first match emitted; if the source completes empty,
                // CompletionCallbackAction runs instead of MatchContentConsumer.
                Maybe<Match> maybe = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).firstElement().observeOn(Schedulers.computation());
                ObservableEmitter contentEmitter = emitter;
                MatchContentConsumer contentConsumer = new MatchContentConsumer(source, contentEmitter, list);
                ErrorForwardingConsumer errorConsumer = new ErrorForwardingConsumer(contentEmitter);
                CompletionCallbackAction completionAction = new CompletionCallbackAction(contentEmitter);
                maybe.subscribe(contentConsumer, errorConsumer, completionAction);
                return;
            }
        }
    }
}
