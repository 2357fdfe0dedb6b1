/*
 * Builds an ordered list of nine observables over one match's data sources and passes it, with the
 * target subject, to BaseRepository.loadAll. The status argument picks the set and order: status 1
 * gets an arrangement that includes a LoadSubscriber, and any other value gets one with a second
 * MatchSource instead. The constructor also creates or reuses the FixtureWatcher singleton, kept
 * as statusHolder.
 */
package app.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Context;

import app.list.ListItem;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 *
 * Builds the data sources of a match and loads them into the given subject.
 *
 */

public final class MatchSourcesRepository extends BaseRepository {
  public static MatchSourcesRepository instance;

  @Override
  public void loadMatches(int status, String matchId, BehaviorSubject<List<ListItem>> subject) {
    ArrayList list = new ArrayList<>(0);

    list.clear();
    // Stays null unless the alias map has an entry for the match id, and in that case the
    // user-feed source receives null.
    String userId = null;
    Observable<?> source;
    if (status == 1) {
      source = Observable.create(new MatchSource(this, matchId, 0));
      // Each created source subscribes on the io scheduler and delivers on the computation
      // scheduler, and the same pair follows every Observable.create below.
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDataSource(this, matchId, 2));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new LoadSubscriber(0, this, matchId));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      // The alias map is read while holding the preferences lock, so the read does not overlap
      // other holders of that lock.
      synchronized (preferences.getLock()) {
        HashMap<String, String> idMap = preferences.getAliasMap();
        if (idMap != null) {
          userId = idMap.get(matchId);
        }
      }
      // This source is keyed by the mapped id, not by the match id.
      source = Observable.create(new MatchFeedSource(this, userId, 1));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDataSource(this, matchId, 1));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDataSource(this, matchId, 0));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchFeedSource(this, matchId, 0));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDetailSource(this, matchId));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      // The rankings observable from feedCache stays in source and is added after the branch as
      // returned, without the scheduler pair, which makes it ninth of nine.
      source = feedCache.loadRankings(matchId);

    } else {
      // Here the list starts with a MatchSource given 1, and the order differs: MatchDetailSource
      // comes fourth here but eighth for status 1.
      source = Observable.create(new MatchSource(this, matchId, 1));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDataSource(this, matchId, 2));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDataSource(this, matchId, 1));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDetailSource(this, matchId));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      synchronized (preferences.getLock()) {
        HashMap<String, String> idMap = preferences.getAliasMap();
        if (idMap != null) {
          userId = idMap.get(matchId);
        }
      }
      source = Observable.create(new MatchFeedSource(this, userId, 1));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchDataSource(this, matchId, 0));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      source = Observable.create(new MatchFeedSource(this, matchId, 0));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
      list.add(source);
      // The rankings observable is added directly, in eighth place, and a MatchSource given 0
      // takes the last slot.
      Observable<?> stats2 = feedCache.loadRankings(matchId);
      list.add(stats2);
      source = Observable.create(new MatchSource(this, matchId, 0));
      source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
    }
    list.add(source);
    // Both branches pass nine observables, in the order they were added.
    BaseRepository.loadAll(subject, list);
  }

  /**
   * Today's fixture status (1 upcoming today, 2 live, 3 finished today, 4 none), the one the
   * live-score polling follows; the match centre's feed reloads on each change.
   */
  public final FixtureWatcher statusHolder;

  public MatchSourcesRepository(Context context) {
    super(context);
    // The inner null check stops a thread that waited on the lock from replacing a watcher that
    // another thread just built.
    if (FixtureWatcher.instance == null) {
      synchronized (FixtureWatcher.class) {
        if (FixtureWatcher.instance == null) {
          FixtureWatcher.instance = new FixtureWatcher(context);
        }
      }
    }
    statusHolder = FixtureWatcher.instance;
  }
}
