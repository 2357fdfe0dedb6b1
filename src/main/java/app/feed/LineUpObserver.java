package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.lineuprows.LineupRow;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

/**
 * Splits one stats feed's line-ups into home and away rows.
 */
public final class LineUpObserver implements io.reactivex.p_2 {
    public final io.reactivex.m observer;
    public final ContentManager owner;

    public LineUpObserver(ContentManager contentManager, k6.c_2.a_2 createEmitter) {
        this.owner = contentManager;
        this.observer = createEmitter;
    }

    @Override
    public final void onComplete() {
        ((k6.c_2.a_2) this.observer).a();
    }

    /**
     * The error itself is dropped. Failure ends with the same a() call as completion.
     */
    @Override
    public final void onError(Throwable error) {
        ((k6.c_2.a_2) this.observer).a();
    }

    @Override
    public final void b(Object obj) {
        StatsFeed statsFeed = (StatsFeed) obj;
        ContentManager contentManager = this.owner;
        contentManager.getClass();
        ArrayList arrayList = new ArrayList(0);
        if (statsFeed.getMatchInfo() != null && statsFeed.getMatchInfo().getContestant() != null) {
            List<Contestant> contestant = statsFeed.getMatchInfo().getContestant();
            String str = "";
            // If several contestants have position "home", the last one wins.
            for (int i = 0; i < contestant.size(); i++) {
                Contestant contestant2 = contestant.get(i);
                String position = contestant2.getPosition();
                String externalId = contestant2.getExternalId();
                if (position != null && externalId != null && position.equals("home")) {
                    str = externalId;
                }
            }
            if (statsFeed.getLiveData() != null && statsFeed.getLiveData().getLineUp() != null) {
                List<LineUp> lineUp = statsFeed.getLiveData().getLineUp();
                for (int j = 0; j < lineUp.size(); j++) {
                    LineUp lineUp2 = lineUp.get(j);
                    // Any line-up whose contestant id differs from the home id becomes an away
                    // row, including ids that match no contestant.
                    LineupRow awayLineUp = lineUp2.getContestantId().equals(str) ? new LineupRow.HomeLineUp(lineUp2) : new LineupRow.AwayLineUp(lineUp2);
                    arrayList.add(awayLineUp);
                }
            }
        }
        // Also reached when match info or line-ups are missing, so an empty list still goes
        // through b() and then a().
        k6.c_2.a_2 createEmitter = (k6.c_2.a_2) this.observer;
        createEmitter.b(arrayList);
        createEmitter.a();
    }

    @Override
    public final void a(b6.c_2 disposable) {
    }
}
