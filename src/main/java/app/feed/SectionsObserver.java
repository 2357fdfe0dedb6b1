/*
 * Turns each section of a video section feed into a VideoSectionItem of horizontal video items,
 * skipping sections with no published items, and emits the resulting list once before completing.
 * The shared list is cleared at the start, so it holds only the latest feed. Errors emit that list
 * as it stands and complete.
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

public final class SectionsObserver implements Observer<VideoSectionFeed> {
  public final VideoFeedRepository repository;
  public final List<FeedItem> sections;
  public final ObservableEmitter emitter;

  public SectionsObserver(VideoFeedRepository repository, ArrayList<FeedItem> items, ObservableEmitter emitter) {
    this.repository = repository;
    this.sections = items;
    this.emitter = emitter;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(VideoSectionFeed videoSectionFeed) {
    sections.clear();
    List<Section> sectionList = videoSectionFeed.getSections();
    if (sectionList != null) {
      for (int ix = 0; ix < sectionList.size(); ix++) {
        Section section = sectionList.get(ix);
        // Null names and ids become empty strings, so the section item gets empty text rather than
        // null.
        String title = section.getName() != null ? section.getName() : "";
        String id = section.getId() != null ? section.getId() : "";
        List<ItemDatum> itemList = section.getItemData();
        if (itemList != null && itemList.size() > 0) {
          // Only the first five items are considered, and this cut comes before the published
          // filter, so a section whose first five are all unpublished is dropped even when later
          // items are published.
          if (itemList.size() > 5) {
            itemList = itemList.subList(0, 5);
          }
          ArrayList<FeedItem> group = new ArrayList<>(0);
          for (int jx = 0; jx < itemList.size(); jx++) {
            PublicationData publicationData = itemList.get(jx).getPublicationData();
            if (repository.isPublished(publicationData)) {
              group.add(new FeedItem.VideoHorizontalItem(itemList.get(jx)));
            }
          }

          if (group.size() > 0) {
            sections.add(new FeedItem.VideoSectionItem(title, group, id));
          }
        }
      }
    }

    // Unlike SectionItemsObserver, the list is emitted here even when it is empty.
    emitter.onNext(sections);
    emitter.onComplete();
  }

  @Override
  public void onError(Throwable e) {
    emitter.onNext(sections);
    emitter.onComplete();
  }

  @Override
  public void onComplete() {

  }


}
