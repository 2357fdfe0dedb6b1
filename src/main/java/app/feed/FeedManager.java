package app.feed;

import android.content.Context;

import java.util.HashMap;

/**
 * Sets up the fixture and account stores and holds the live stream store.
 */

public final class FeedManager {
  public static FeedManager instance;

  public final LiveStreamStore liveStreamStore;

  /**
   * The fixture and account instances are fetched only for their side effect; neither is kept.
   */
  public FeedManager(Context context) {
    FixtureStore.getInstance(context);
    AccountRepository.getInstance(context);
    if (LiveStreamStore.instance == null) {
      synchronized (LiveStreamStore.class) {
        if (LiveStreamStore.instance == null) {
          LiveStreamStore.instance = new LiveStreamStore(context);
        }
      }
    }
    this.liveStreamStore = LiveStreamStore.instance;
    new HashMap<>(0);
  }
}
