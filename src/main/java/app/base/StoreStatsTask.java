/*
 * Runnable that writes one StatsFeed to the database under a given id. It stamps the feed with
 * that id, deletes any row stored under it, then inserts the feed, so the new copy replaces the
 * old one.
 */
package app.base;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

public final class StoreStatsTask implements Runnable {
   public final String id;
   public final StatsFeedCache owner;
   public final StatsFeed feed;

   public StoreStatsTask(String id, StatsFeed feed, StatsFeedCache owner) {
      this.owner = owner;
      this.feed = feed;
      this.id = id;
   }

   public final void run() {
      this.feed.setId(this.id);
      this.owner.database.getMatchDao2().deleteById(this.id);
      this.owner.database.getMatchDao2().insert(this.feed);
   }
}
