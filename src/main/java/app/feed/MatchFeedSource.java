package app.feed;

import java.util.ArrayList;

import app.feed2.MatchService;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

/**
 * Supplies the feed list for matchId. Mode 0 works from lineup predictions; every other mode loads
 * the match through MatchService.
 */
public final class MatchFeedSource implements io.reactivex.n {
    public final int mode;
    public final BaseRepository source;
    public final String matchId;

    public MatchFeedSource(BaseRepository source, String matchId, int mode) {
        this.mode = mode;
        this.source = source;
        this.matchId = matchId;
    }

    @Override
    public final void subscribe(io.reactivex.m emitter) {
        int mode = this.mode;
        String matchId = this.matchId;
        BaseRepository source = this.source;
        switch (mode) {
            // When the match is not stored locally, or no prediction manager exists for it, mode 0
            // ends through emitter.a() with no items.
            case 0: {
                ArrayList list = new ArrayList<>(0);
                Match match = source.matchRepository.getMatch(matchId);
                if (match != null) {
                    LineupPredictionManager manager = source.predictionFactory.create(source.context, match);
                    if (manager != null) {
                        io.reactivex.l_2 observable = manager.load(match).m(n7.a_2.c).h(n7.a_2.b);
                        PayloadConsumer payloadConsumer = new PayloadConsumer(match, list, emitter, 0);
                        k6.c_2.a_2 contentEmitter = (k6.c_2.a_2) emitter;
                        VideoSearchConsumer videoSearchConsumer = new VideoSearchConsumer(contentEmitter, 0);
                        CompletionAction completionAction = new CompletionAction(contentEmitter);
                        observable.c(new h6.g_2<>(payloadConsumer, videoSearchConsumer, completionAction));
                        // Returning here keeps the empty fallback below from also running once the
                        // prediction load is wired up.
                        return;
                    }
                }
                ((k6.c_2.a_2) emitter).a();
                return;
            }
            default: {
                ArrayList list = new ArrayList<>(0);
                if (matchId == null) {
                    ((k6.c_2.a_2) emitter).a();
                }
                MatchService service = source.matchStore.service;
                io.reactivex.l_2 observable;
                // Calls to loadMatch are serialized on the shared service instance.
                synchronized (service) {
                    observable = service.loadMatch(matchId);
                }
                io.reactivex.i_2 maybe = new k6.j_2<>(observable.m(n7.a_2.c).h(n7.a_2.b)).d(n7.a_2.b);
                k6.c_2.a_2 contentEmitter = (k6.c_2.a_2) emitter;
                MatchContentConsumer contentConsumer = new MatchContentConsumer(source, contentEmitter, list);
                ErrorForwardingConsumer errorConsumer = new ErrorForwardingConsumer(contentEmitter);
                CompletionCallbackAction completionAction = new CompletionCallbackAction(contentEmitter);
                maybe.b(new j6.b<>(contentConsumer, errorConsumer, completionAction));
                return;
            }
        }
    }
}
