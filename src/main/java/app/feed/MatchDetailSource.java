package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.lineuprows.LineupRow;
import app.list.ListItem;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * The match-details item of the match centre: the line-up card of both teams (ListItem.Lineup),
 * built from the match's stats feed by RequestSubscriber's kind 0. No card when there are no
 * line-ups yet.
 */
public final class MatchDetailSource implements ObservableOnSubscribe<List<ListItem>> {
    public final BaseRepository repository;
    public final String matchId;

    public MatchDetailSource(BaseRepository repository, String matchId) {
        this.repository = repository;
        this.matchId = matchId;
    }

    @Override
    public void subscribe(final ObservableEmitter<List<ListItem>> emitter) {
        final ArrayList<ListItem> list = new ArrayList<>(0);
        Observable.create(new RequestSubscriber(0, repository.contentManager, matchId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(rows -> {
                    List<LineupRow> lineup = (List<LineupRow>) rows;
                    if (!lineup.isEmpty()) {
                        list.add(new ListItem.Lineup(lineup, matchId));
                        emitter.onNext(list);
                    }
                }, error -> emitter.onComplete(), emitter::onComplete);
    }
}
