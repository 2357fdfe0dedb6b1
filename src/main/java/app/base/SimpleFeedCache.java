/*
 * Base for subclasses that need a FeedCache without a Context.
 */
package app.base;

import android.content.Context;

public class SimpleFeedCache extends FeedCache {
   protected SimpleFeedCache() {
      super((Context)null);
   }
}
