package app.feed;

import java.util.Comparator;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

public final class PublishDateComparator<T>
  implements Comparator<EventTimelineFeed> {

  @Override
  public int compare(EventTimelineFeed lhs, EventTimelineFeed rhs) {
    // Passing rhs before lhs reverses the order that compareValues gives.
    return kotlin.comparisons.ComparisonsKt.compareValues(rhs.getFieldCcPublishDate(), lhs.getFieldCcPublishDate());
  }
}
