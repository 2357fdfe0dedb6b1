/*
 * Feed cache holding two fixed names, set at construction: feedName lineupPrediction_pred and
 * listName lineupPrediction_pred_list.
 */
package app.base;

import android.content.Context;

public class LineupPredictionFeed extends FeedCache {
   public final String feedName;
   public final String listName;

   public LineupPredictionFeed(Context context) {
      super(context);
      this.feedName = "lineupPrediction_pred";
      this.listName = "lineupPrediction_pred_list";
   }
}
