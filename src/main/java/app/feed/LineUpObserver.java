/*
 * Turns one stats feed into a list of home and away line-up rows, then emits it and completion on
 * the wrapped emitter. onNext() does the work: it reads the home team's id from the match info,
 * then labels each line-up by comparing its contestant id with that id. Plain completion and
 * errors both just complete the emitter, so it never receives an error from here.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.lineuprows.LineupRow;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

public final class LineUpObserver implements Observer<Object> {
    public final ObservableEmitter observer;
    public final ContentManager owner;

    public LineUpObserver(ContentManager contentManager, ObservableEmitter createEmitter) {
        this.owner = contentManager;
        this.observer = createEmitter;
    }

    @Override
    public final void onComplete() {
        this.observer.onComplete();
    }

    /**
     * The error itself is dropped. Failure ends with the same onComplete() call as completion.
     */
    @Override
    public final void onError(Throwable error) {
        this.observer.onComplete();
    }

    @Override
    public final void onNext(Object obj) {
        StatsFeed statsFeed = (StatsFeed) obj;
        ContentManager contentManager = this.owner;
        contentManager.getClass();
        ArrayList arrayList = new ArrayList(0);
        if (statsFeed.getMatchInfo() != null && statsFeed.getMatchInfo().getContestant() != null) {
            List<Contestant> contestant = statsFeed.getMatchInfo().getContestant();
            String str = "";
            for (int i = 0; i < contestant.size(); i++) {
                Contestant contestant2 = contestant.get(i);
                String position = contestant2.getPosition();
                String externalId = contestant2.getExternalId();
                // Only a contestant with both fields set and position "home" counts; if several
                // qualify, the last one in the list wins.
                if (position != null && externalId != null && position.equals("home")) {
                    str = externalId;
                }
            }
            // Line-ups are read only inside the match-info check, so a feed with line-ups but no
            // contestants yields no rows.
            if (statsFeed.getLiveData() != null && statsFeed.getLiveData().getLineUp() != null) {
                List<LineUp> lineUp = statsFeed.getLiveData().getLineUp();
                for (int j = 0; j < lineUp.size(); j++) {
                    LineUp lineUp2 = lineUp.get(j);
                    // Rows keep feed order. Example: home contestant "t1" and line-ups for t2 then
                    // t1 give [AwayLineUp, HomeLineUp]; any id that differs from the home id
                    // becomes an away row.
                    LineupRow awayLineUp = lineUp2.getContestantId().equals(str) ? new LineupRow.HomeLineUp(lineUp2) : new LineupRow.AwayLineUp(lineUp2);
                    arrayList.add(awayLineUp);
                }
            }
        }
        // Also reached when match info or line-ups are missing, so an empty list still goes
        // through onNext() and then onComplete().
        ObservableEmitter createEmitter = this.observer;
        createEmitter.onNext(arrayList);
        createEmitter.onComplete();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
