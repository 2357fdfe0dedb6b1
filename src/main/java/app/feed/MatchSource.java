package app.feed;

import java.util.ArrayList;

import app.base.StatsFeedCache;
import app.feed.message.CallToActionMessage;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

/**
 * kind 0 builds call-to-action messages for a stored match. Any other kind streams stats for
 * matchId.
 */
public final class MatchSource implements io.reactivex.n {
    public final int kind;
    public final BaseRepository repository;
    public final String matchId;

    public MatchSource(BaseRepository baseRepository, String str, int kind) {
        this.kind = kind;
        this.repository = baseRepository;
        this.matchId = str;
    }

    @Override
    public final void subscribe(io.reactivex.m emitter) {
        int kind = this.kind;
        String str = this.matchId;
        BaseRepository baseRepository = this.repository;
        switch (kind) {
            case 0:
                baseRepository.getClass();
                ArrayList arrayList = new ArrayList(0);
                Match match = baseRepository.preferences.getMatch(str);
                // A message is added only if the match has at least one call to action. The list
                // is still passed on when empty.
                if (match != null && match.getMatchInfo() != null && (match.getMatchInfo().getFirstcallToAction() != null || match.getMatchInfo().getSecondCallToAction() != null)) {
                    arrayList.add(new CallToActionMessage(match));
                }
                k6.c_2.a_2 createEmitter = (k6.c_2.a_2) emitter;
                createEmitter.b(arrayList);
                createEmitter.a();
                return;
            default:
                StatsFeedCache statsFeedCache = baseRepository.database;
                io.reactivex.l_2 statsSource;
                // The cache's own monitor guards getStats, as in StatsFeedSource.
                synchronized (statsFeedCache) {
                    statsSource = statsFeedCache.getStats(str);
                }
                statsSource.m(n7.a_2.c).h(n7.a_2.b).c(new StatsFeedObserver(baseRepository, (k6.c_2.a_2) emitter));
                return;
        }
    }
}
