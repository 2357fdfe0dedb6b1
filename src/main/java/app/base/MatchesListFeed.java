/*
 * Feed cache whose feedName is matches_list_feed when type is 1, and content_feed for every other
 * type.
 */
package app.base;

import android.content.Context;

public class MatchesListFeed extends FeedCache {
   public final String feedName;

   public MatchesListFeed(Context context, int type) {
      super(context);
      if (type == 1) {
         this.feedName = "matches_list_feed";
      } else {
         this.feedName = "content_feed";
      }
   }
}
