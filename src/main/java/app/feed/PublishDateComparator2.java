/*
 * Compares two EventTimelineFeed items by publish date using Kotlin's compareValues.
 */
package app.feed;

import java.util.Comparator;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

// Orders feeds by publish date, newest first
public final class PublishDateComparator2<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        EventTimelineFeed secondFeed = (EventTimelineFeed) second;
        Long secondDate = secondFeed != null ? secondFeed.getFieldCcPublishDate() : null;
        EventTimelineFeed firstFeed = (EventTimelineFeed) first;
        Long firstDate = firstFeed != null ? firstFeed.getFieldCcPublishDate() : null;
        // The second item's date is passed first to reverse the order. compareValues ranks null
        // below any value, so a null item or date sorts last; dates 100 and 200 give
        // compareValues(200, 100) > 0, placing 200 first.
        return kotlin.comparisons.ComparisonsKt.compareValues(secondDate, firstDate);
    }
}
