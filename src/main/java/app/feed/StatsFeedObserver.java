/*
 * Converts a stats feed into a list holding at most one ObtaRa message, built from a Match of its
 * match info and live data, then emits that list and completes. The list is empty when either part
 * is missing or when there are neither scores nor goals. An error completes the emitter without
 * emitting a list.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Scores;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;
import app.clubsummary.ObtaRa;

public final class StatsFeedObserver implements Observer<StatsFeed> {
  public final BaseRepository repository;
  public final ObservableEmitter emitter;

  public StatsFeedObserver(BaseRepository repository, ObservableEmitter emitter) {
    this.repository = repository;
    this.emitter = emitter;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(StatsFeed statsFeed) {
    ArrayList results = new ArrayList<>(0);

    final LiveData liveData = statsFeed.getLiveData();
    final MatchInfo matchInfo = statsFeed.getMatchInfo();
    if (liveData != null && matchInfo != null) {
      List goals = new ArrayList<>(0);
      // Scores is null when the match details or their scores are missing.
      Scores scores = liveData.getMatchDetails() == null || liveData.getMatchDetails().getScores() == null ? null : liveData.getMatchDetails().getScores();
      // A null goal list falls back to the empty list, so the size check below works on a list.
      goals = liveData.getGoal() != null ? liveData.getGoal() : goals;
      // only a match with scores or goals gets a stats message
      if (scores != null || goals.size() != 0) {
        final Match match = new Match(matchInfo, liveData);
        ObtaRa message = new ObtaRa(match);
        results.add(message);
      }
    }

    // An empty list is still emitted, so subscribers can tell "no stats" apart from an error.
    emitter.onNext(results);
    emitter.onComplete();
  }

  @Override
  public void onError(Throwable e) {
    emitter.onComplete();
  }

  @Override
  public void onComplete() {
    emitter.onComplete();
  }
}
