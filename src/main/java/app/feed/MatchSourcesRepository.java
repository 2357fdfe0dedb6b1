package app.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.items.ListItem;
import io.reactivex.Observable;

/**
 *
 * Builds the data sources of a match and loads them into the given subject.
 *
 */

public final class MatchSourcesRepository extends BaseRepository {
  public static MatchSourcesRepository instance;

  /**
   * Both status branches collect 9 sources in a fixed order and hand them together to
   * BaseRepository.loadAll.
   */
  @Override
  public void loadMatches(int status, String matchId, o7.a_2<List<ListItem>> subject) {
    ArrayList list = new ArrayList<>(0);

    list.clear();
    String userId = null;
    Observable<?> source;
    if (status == 1) {
      source = new k6.c_2<>(new MatchSource(this, matchId, 0));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchDataSource(this, matchId, 2));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new LoadSubscriber(0, this, matchId));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      // The id map is read under the preferences lock; userId stays null when the map is absent or
      // has no entry for matchId.
      synchronized (preferences.lock) {
        HashMap<String, String> idMap = preferences.idMap;
        if (idMap != null) {
          userId = idMap.get(matchId);
        }
      }
      source = new k6.c_2<>(new MatchFeedSource(this, userId, 1));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchDataSource(this, matchId, 1));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>((new MatchDataSource(this, matchId, 0)));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchFeedSource(this, matchId, 0));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchDetailSource(this, matchId));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      // In this branch the rankings source is the one added by the list.add after the if.
      source = feedCache.loadRankings(matchId);

    } else {
      // Other statuses start with MatchSource type 1, leave out LoadSubscriber, and add
      // MatchSource type 0 last.
      source = new k6.c_2<>(new MatchSource(this, matchId, 1));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchDataSource(this, matchId, 2));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchDataSource(this, matchId, 1));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchDetailSource(this, matchId));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      synchronized (preferences.lock) {
        HashMap<String, String> idMap = preferences.idMap;
        if (idMap != null) {
          userId = idMap.get(matchId);
        }
      }
      source = new k6.c_2<>(new MatchFeedSource(this, userId, 1));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>((new MatchDataSource(this, matchId, 0)));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      source = new k6.c_2<>(new MatchFeedSource(this, matchId, 0));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
      list.add(source);
      // Here the rankings source is added inline, so the source added after the if is MatchSource
      // type 0.
      Observable<?> stats2 = feedCache.loadRankings(matchId);
      list.add(stats2);
      source = new k6.c_2<>(new MatchSource(this, matchId, 0));
      source.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b);
    }
    list.add(source);
    BaseRepository.loadAll(subject, list);
  }

  protected MatchSourcesRepository() {
    super(null);
  }
}
