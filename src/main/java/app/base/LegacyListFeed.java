/*
 * Feed cache that picks its feedName from type: 1 gives event_timeline_list, 2 gives quiz_list,
 * and any other value gives polls.
 */
package app.base;

import android.content.Context;

@Deprecated
public class LegacyListFeed extends FeedCache {
   public final String feedName;

   public LegacyListFeed(Context context, int type) {
      super(context);
      if (type == 1) {
         this.feedName = "event_timeline_list";
      } else if (type == 2) {
         this.feedName = "quiz_list";
      } else {
         this.feedName = "polls";
      }
   }
}
