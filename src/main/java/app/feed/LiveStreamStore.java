/*
 * Creates or reuses the LiveStreamsRepository singleton, keeps the audio and video lists that
 * LiveStreamObserver fills, and exposes the live status through a BehaviorSubject, so late
 * subscribers get the latest code. Construction registers the store on the EventBus and starts a
 * first fetch, and each RefreshEvent starts another.
 */
package app.feed;

import android.content.Context;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.events.RefreshEvent;
import app.feed2.LiveStreamsRepository;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the live audio and video streams from {@link LiveStreamsRepository} and the live stream status.
 */

public final class LiveStreamStore {
  /**
   * Set by FeedManager's constructor when it is still null.
   */
  public static LiveStreamStore instance;

  public final LiveStreamsRepository cache;
  public final ArrayList<LiveStreamsFeed> audioStreams;
  public final ArrayList<LiveStreamsFeed> videoStreams;
  public final BehaviorSubject<Integer> statusSubject;

  public LiveStreamStore(Context context) {
    // The second null check inside the lock stops a thread that waited on it from building another
    // repository.
    if (LiveStreamsRepository.instance == null) {
      synchronized (LiveStreamsRepository.class) {
        if (LiveStreamsRepository.instance == null) {
          LiveStreamsRepository.instance = new LiveStreamsRepository(context);
        }
      }
    }
    this.cache = LiveStreamsRepository.instance;
    audioStreams = new ArrayList<>(0);
    videoStreams = new ArrayList<>(0);
    statusSubject = BehaviorSubject.create();
    // The check avoids a second registration, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    refresh();
  }

  /**
   * Each call subscribes anew; LiveStreamObserver replaces the audio and video lists with the
   * streams found.
   */
  public void refresh() {
    // The fetch runs on the io scheduler and the observer runs on the computation scheduler, off
    // the main thread.
    cache.getLiveStreams().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
      .subscribe(new LiveStreamObserver(this));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RefreshEvent event) {
    refresh();
  }
}
