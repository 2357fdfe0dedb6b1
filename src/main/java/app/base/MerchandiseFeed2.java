/*
 * Feed cache with the fixed feedName merchandisefeed, a version counter starting at 1, and a lock
 * object of its own.
 */
package app.base;

import android.content.Context;

public class MerchandiseFeed2 extends FeedCache {
   public final Object lock = new Object();
   public final String feedName;
   public Integer version;

   public MerchandiseFeed2(Context context) {
      super(context);
      this.feedName = "merchandisefeed";
      this.version = 1;
   }
}
