/*
 * Holds the news feed's fixed content keys (full_content, latest_content, news_content), version
 * counters for the full and latest lists, and one lock object per area. Two string-keyed maps
 * start empty: categoryFeeds keeps finished NewsCategoryFeed objects, and fullListFeeds keeps one
 * BehaviorSubject per key, so a new subscriber at once receives that key's most recent full list.
 */
package app.base;

import android.content.Context;

import java.util.HashMap;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

public class NewsFeedCache extends FeedCache {
   public final Object fullLock = new Object();
   public final Object latestLock = new Object();
   public final String fullContentKey;
   public final String latestContentKey;
   public final String newsContentKey;
   public final Object newsLock;
   public Integer latestVersion;
   public Integer fullVersion;
   public final HashMap<String, NewsCategoryFeed> categoryFeeds;
   /**
    * Values here are BehaviorSubjects per key, unlike categoryFeeds, which holds finished feeds.
    */
   public final HashMap<String, io.reactivex.subjects.BehaviorSubject<NewsCategoryFullListFeed>> fullListFeeds;

   public NewsFeedCache(Context context) {
      super(context);
      this.fullContentKey = "full_content";
      this.latestContentKey = "latest_content";
      this.newsContentKey = "news_content";
      this.newsLock = new Object();
      // The chained assignment runs right to left, so latestVersion and then fullVersion both
      // start at 1.
      this.fullVersion = this.latestVersion = 1;
      new HashMap(0);
      this.categoryFeeds = new HashMap<>(0);
      this.fullListFeeds = new HashMap<>(0);
   }
}
