/*
 * Groups a feed id, its ordered list of events and the match state into one object whose equality
 * runs through every nested Event and Event_Match, so two feeds are equal only when all of that
 * content matches.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.events;

import java.util.List;
import java.util.Objects;

public class EventCommentaryFeed {

    public String id;
    public List<Event> events;
    public Event_Match event_match;

    public EventCommentaryFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public Event_Match getEvent_match() {
        return event_match;
    }

    public void setEvent_match(Event_Match event_match) {
        this.event_match = event_match;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EventCommentaryFeed that = (EventCommentaryFeed) o;
        // The events list compares element by element in order; a null list and an empty list are
        // not equal.
        return Objects.equals(id, that.id) && Objects.equals(events, that.events) && Objects.equals(event_match, that.event_match);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, events, event_match);
    }
}
