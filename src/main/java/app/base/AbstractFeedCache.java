/*
 * Gives subclasses a FeedCache built with a null Context and empty timestamp maps.
 */
package app.base;

import android.content.Context;

public abstract class AbstractFeedCache extends FeedCache {
   protected AbstractFeedCache() {
      super((Context)null);
   }
}
