/*
 * Sorts a fetched list of live streams into the store's audio and video lists, publishes a status
 * code on the store's status subject, then posts a LiveButtonUpdateEvent on the EventBus. An error
 * publishes status 1, and only when the subject has observers.
 */
package app.feed;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

public final class LiveStreamObserver implements Observer<List<LiveStreamsFeed>> {
  public final LiveStreamStore store;

  public LiveStreamObserver(LiveStreamStore store) {
    this.store = store;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  /**
   * The store's lists are cleared and then filled with the matching streams.
   */
  @Override
  public void onNext(List<LiveStreamsFeed> list) {
    int audioCount = 0;
    int videoCount = 0;
    // 1: none live, 2: audio only, 3: video only, 4: audio and video
    int result = 1;
    // A null list leaves the previous audio and video lists untouched and still publishes status
    // 1.
    if (list != null) {
      store.videoStreams.clear();
      store.audioStreams.clear();
      for (int ix = 0; ix < list.size(); ix++) {
        LiveStreamsFeed stream = list.get(ix);
        // Streams that are not live, lack metadata or have a broadcast type other than video or
        // audio are skipped.
        if (stream.getIsLive() && stream.getMetadata() != null && stream.getMetadata().getBroadcastType() != null) {
          final String cast = stream.getMetadata().getBroadcastType();
          switch (cast) {
            case "video":
              videoCount++;
              store.videoStreams.add(stream);
              break;
            case "audio":
              audioCount++;
              store.audioStreams.add(stream);
              break;
            default:
          }
        }
      }
      // For example, two audio streams and no video give 2, one of each gives 4, and none gives 1.
      result = audioCount > 0 && videoCount > 0 ? 4 : (audioCount > 0 ? 2 : (videoCount > 0 ? 3 : 1));
    }
    store.statusSubject.onNext(result);
    // MainActivity asks the store again for its live button.
    org.greenrobot.eventbus.EventBus.getDefault().post(new events.LiveButtonUpdateEvent());
  }

  @Override
  public void onError(Throwable e) {
    if (store.statusSubject.hasObservers()) {
      store.statusSubject.onNext(1);
    }
  }

  @Override
  public void onComplete() {

  }
}
