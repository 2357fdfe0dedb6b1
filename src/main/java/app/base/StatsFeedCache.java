package app.base;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.feed2.Feed2Store;
import g3.PrefsStore;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

public class StatsFeedCache extends FeedCache {
   public final Object cacheLock2;
   public String lastId;
   public final Boolean includeLive;
   public Feed2Store matchStore;
   public WbaDatabase database;
   public PrefsStore prefs;
   public final HashMap<String, StatsFeed> statsById;
   public final Object statsLock;
   public final String feedName;
   public Integer version;

   public StatsFeedCache(Context context) {
      super(context);
      this.feedName = "stats_list";
      this.statsLock = new Object();
      this.cacheLock2 = new Object();
      this.version = 1;
      this.includeLive = true;
      this.statsById = new HashMap<>(0);
   }

   @SuppressLint({"CheckResult"})
   public final k6.c_2 fetchStats(String id, boolean live) {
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
      k6.c_2 source = new k6.c_2<>(onSubscribe);
      source.m(n7.a_2.c).h(n7.a_2.b);
      return source;
   }

   @SuppressLint({"CheckResult"})
   public final synchronized o7.a_2<StatsFeed> getStats(String id) {
      o7.a_2 subject = new o7.a_2<>();
      ArrayList sources = new ArrayList(0);
      sources.clear();
      j6.f_2 stored = this.database.statsFeedDao().findById(id).f(n7.a_2.c);
      androidx.core.view.inputmethod.a_2 mapper = new androidx.core.view.inputmethod.a_2(this, 22);
      sources.add(new j6.d(stored, mapper).d(n7.a_2.b).g());
      // includeLive is final and set to true, so this always fetches with "yes".
      sources.add(this.fetchStats(id, this.includeLive));
      io.reactivex.l_2.e(sources).c(new io.reactivex.p_2() {
         @Override
         public final void a(b6.c_2 disposable) {
         }

         @Override
         public final void b(Object item) {
            StatsFeed feed = (StatsFeed) item;
            // Null items are dropped: they are neither emitted nor cached.
            if (feed != null) {
               StatsFeedCache owner = StatsFeedCache.this;
               // Only feeds with both match info and live data are also saved as a Match under the
               // match info's external id.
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
                              // Each contestant's external id is set to its own id before it is
                              // stored; contestants without an id are skipped.
                              contestant.setExternalId(contestant.getId());
                              ContestantStore instance = ContestantStore.INSTANCE;
                              ContestantStore.put(contestantId, contestant, 0);
                           }
                        }
                     }
                  }

                  owner.matchStore.save(1, externalId, match);
               }

               // The feed reaches subscribers before statsById is updated, so a subscriber reading
               // the map at once may not find it yet.
               subject.b(feed);
               synchronized (owner.statsLock) {
                  owner.statsById.put(id, feed);
               }
            }
         }

         @Override
         public final void onComplete() {
            subject.onComplete();
         }

         @Override
         public final void onError(Throwable e) {
            // Errors are passed on only while subject.o() holds; otherwise they are dropped.
            if (subject.o()) {
               subject.onError(e);
            }
         }
      });
      return subject;
   }
}
