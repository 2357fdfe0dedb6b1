/*
 * Feed cache whose feedName is singlefixture when type is 1, and event_commentary_list for any
 * other type.
 */
package app.base;

import android.content.Context;

public class FixtureFeed extends FeedCache {
   public final String feedName;

   public FixtureFeed(Context context, int type) {
      super(context);
      if (type == 1) {
         this.feedName = "singlefixture";
      } else {
         this.feedName = "event_commentary_list";
      }
   }
}
