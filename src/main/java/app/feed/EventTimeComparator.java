/*
 * Orders events by their time field, latest first.
 */
package app.feed;

import java.util.Comparator;

import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event;

public final class EventTimeComparator implements Comparator<Event> {
    @Override
    public int compare(Event event2, Event event1) {
        // The second argument is compared to the first, which reverses natural order.
        return event1.getFieldCcTime().compareTo(event2.getFieldCcTime());
    }
}
