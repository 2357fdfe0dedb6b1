/*
 * Finds the section of a video section feed whose id equals the wanted one, turns each of its
 * items that the repository reports as published into a VideoItem in the shared list, and feeds
 * the result to an emitter. A section with a null id is compared as the empty string. On error the
 * list is emitted as it stands and the emitter completes.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import items.FeedItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.ItemDatum;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.PublicationData;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.Section;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

public final class SectionItemsObserver implements Observer<VideoSectionFeed> {
  public final VideoFeedRepository repository;
  public final List<FeedItem> items;
  public final String sectionId;
  public final ObservableEmitter emitter;

  public SectionItemsObserver(VideoFeedRepository repository, ArrayList<FeedItem> items, String sectionId, ObservableEmitter emitter) {
    this.repository = repository;
    this.items = items;
    this.sectionId = sectionId;
    this.emitter = emitter;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(VideoSectionFeed videoSectionFeed) {
    // Clearing first keeps the shared list from mixing the results of two feeds.
    items.clear();
    List<Section> sectionList = videoSectionFeed.getSections();
    if (sectionList != null) {
      for (int ix = 0; ix < sectionList.size(); ix++) {
        Section section = sectionList.get(ix);
        String id = section.getId() != null ? section.getId() : "";
        // Every section with a matching id is scanned, so duplicate ids add the items of each one
        // in feed order.
        if (id.equals(sectionId)) {
          List<ItemDatum> list = section.getItemData();
          if (list != null && list.size() > 0) {
            for (int jx = 0; jx < list.size(); jx++) {
              ItemDatum datum = list.get(jx);
              PublicationData publicationData = datum.getPublicationData();
              if (repository.isPublished(publicationData)) {
                items.add(new FeedItem.VideoItem(list.get(jx)));
              }
            }
          }
        }
      }
    }

    // The list is emitted when it has items; with none, the stream only completes.
    if (items.size() > 0) {
      emitter.onNext(items);
    }
    emitter.onComplete();
  }

  @Override
  public void onError(Throwable e) {
    // Unlike a successful pass with no match, an error emits the list even when it is empty.
    emitter.onNext(items);
    emitter.onComplete();
  }

  @Override
  public void onComplete() {

  }


}
