package app.base;

import android.content.Context;

public class VideoFeed extends FeedCache {
   public final String feedName;

   /**
    * Only type 1 selects video_list_feed; every other value selects event_timeline_picker_list.
    */
   public VideoFeed(Context context, int type) {
      super(context);
      if (type == 1) {
         this.feedName = "video_list_feed";
      } else {
         this.feedName = "event_timeline_picker_list";
      }
   }
}
