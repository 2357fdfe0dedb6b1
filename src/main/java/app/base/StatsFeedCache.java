/*
 * Loads match stats for an id from two sources, the local database and a fetch built from
 * FeedOnSubscribe, and merges both into one ReplaySubject. fetchStats builds a cold Observable
 * that runs on the io scheduler and delivers on computation. getStats combines it with the stored
 * copy and subscribes straight away, so loading starts before the subject is returned. Every
 * non-null StatsFeed that arrives is emitted to the subject and kept in statsById. A feed that has
 * both match info and live data is also turned into a Match: its contestants are passed to
 * ContestantCache, and the Match goes to a MatchStoreTask.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.feed2.MatchRepository;
import app.feed2.MatchStoreTask;
import feed.FeedService;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

public class StatsFeedCache extends FeedCache {
   public final Object cacheLock2;
   public String lastId;
   public final Boolean includeLive;
   public MatchRepository matchStore;
   public WbaDatabase database;
   public FeedService feedService;
   /**
    * Holds the last feed seen for each match id and is written only under statsLock.
    */
   public final HashMap<String, StatsFeed> statsById;
   public final Object statsLock;
   public final String feedName;
   public Integer version;
   public final Object lock = new Object();
   /**
    * hashCode of the most recent stored copy, set under lock by the mapper in getStats.
    */
   public Integer feedHash;

   public StatsFeedCache(Context context) {
      super(context);
      this.feedName = "stats_list";
      this.statsLock = new Object();
      this.cacheLock2 = new Object();
      this.version = 1;
      // Because this is true, getStats always fetches with the yes flag.
      this.includeLive = true;
      this.statsById = new HashMap<>(0);
   }

   @SuppressLint({"CheckResult"})
   public final Observable fetchStats(String id, boolean live) {
      String liveFlag;
      if (live) {
         liveFlag = "yes";
      } else {
         liveFlag = "no";
      }

      StringBuilder key = new StringBuilder();
      key.append(this.feedName);
      key.append(id);
      FeedOnSubscribe onSubscribe = new FeedOnSubscribe(this, key.toString(), id, liveFlag);
      return Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
   }

   // Replayed: callers subscribe on an io thread, maybe after the stored copy and the fetch's error.
   @SuppressLint({"CheckResult"})
   public final synchronized ReplaySubject<StatsFeed> getStats(String id) {
      // The method is synchronized, so concurrent calls only take turns at setup. Each call gets
      // its own subject and its own merged subscription.
      ReplaySubject<StatsFeed> subject = ReplaySubject.create();
      ArrayList sources = new ArrayList(0);
      sources.clear();
      // An empty Maybe completes without an item, so when no stored copy exists, only the fetch's
      // items reach the subject.
      io.reactivex.Maybe<StatsFeed> stored = this.database.getMatchDao2().findById(id).subscribeOn(Schedulers.io());
      // Records the stored copy's hash under lock and passes the feed on unchanged.
      Function<StatsFeed, StatsFeed> mapper = feed -> {
         synchronized (this.lock) {
            this.feedHash = feed.hashCode();
            return feed;
         }
      };
      // mergeDelayError subscribes to both sources at once, so their items reach onNext in
      // whatever order they arrive, not in list order.
      sources.add(stored.map(mapper).observeOn(Schedulers.computation()).toObservable());
      sources.add(this.fetchStats(id, this.includeLive));
      // A failed fetch is reported only after the stored copy has gone through, so the stored copy
      // still arrives when the server cannot be reached.
      Observable.mergeDelayError(sources).subscribe(new Observer<Object>() {
         @Override
         public final void onSubscribe(Disposable disposable) {
         }

         @Override
         public final void onNext(Object item) {
            StatsFeed feed = (StatsFeed) item;
            if (feed != null) {
               StatsFeedCache owner = StatsFeedCache.this;
               // Feeds that lack match info or live data skip the Match step but are still emitted
               // below.
               if (feed.getMatchInfo() != null && feed.getLiveData() != null) {
                  MatchInfo matchInfo = feed.getMatchInfo();
                  LiveData liveData = feed.getLiveData();
                  String externalId = matchInfo.getExternalId();
                  Match match = new Match();
                  match.setMatchInfo(matchInfo);
                  match.setLiveData(liveData);
                  if (matchInfo.getContestant() != null) {
                     List<Contestant> contestants = matchInfo.getContestant();
                     if (contestants != null) {
                        for (int index = 0; index < contestants.size(); index++) {
                           Contestant contestant = contestants.get(index);
                           if (contestant != null && contestant.getId() != null) {
                              String contestantId = contestant.getId();
                              // Each contestant's externalId is set to its own id before it is
                              // cached.
                              contestant.setExternalId(contestant.getId());
                              ContestantCache.INSTANCE.cacheContestant(contestantId, contestant, 0);
                           }
                        }
                     }
                  }

                  // The Match is keyed by the external id from its match info.
                  new Thread(new MatchStoreTask(owner.matchStore, match, externalId)).run();
               }

               // The feed reaches subscribers before statsById is updated, so a subscriber may
               // briefly find the older entry there.
               subject.onNext(feed);
               synchronized (owner.statsLock) {
                  owner.statsById.put(id, feed);
               }
            }
         }

         @Override
         public final void onComplete() {
            // Reached only when both sources finish without error. If either fails, onError comes
            // instead, once the other has finished.
            subject.onComplete();
         }

         @Override
         public final void onError(Throwable e) {
            // Errors are passed on to the subject, which keeps them for later observers.
            subject.onError(e);
         }
      });
      // The subject is returned while loading is already under way, because subscribe was called
      // above.
      return subject;
   }
}
