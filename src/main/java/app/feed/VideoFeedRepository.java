/*
 * Creates or reuses the VideoSectionCache and FeedManager singletons and makes sure
 * AccountRepository exists. Building the FeedManager here in turn builds the LiveStreamStore,
 * which starts a live-stream fetch.
 */
package app.feed;

import android.content.Context;

import app.campaign.ClickListenerFactory;
import app.feed2.VideoSectionCache;

/**
 * Holds the video section cache and the feed manager.
 */

public final class VideoFeedRepository extends ClickListenerFactory {
  public static VideoFeedRepository instance;

  public final FeedManager cacheManager;
  public final VideoSectionCache settingsStore;

  public int page = 0;

  public VideoFeedRepository(Context context) {
    // The inner null check stops a thread that waited on the lock from building a second cache.
    if (VideoSectionCache.instance == null) {
      synchronized (VideoSectionCache.class) {
        if (VideoSectionCache.instance == null) {
          VideoSectionCache.instance = new VideoSectionCache(context);
        }
      }
    }
    this.settingsStore = VideoSectionCache.instance;
    AccountRepository.getInstance(context);
    if (FeedManager.instance == null) {
      synchronized (FeedManager.class) {
        if (FeedManager.instance == null) {
          FeedManager.instance = new FeedManager(context);
        }
      }
    }
    this.cacheManager = FeedManager.instance;
  }
}
