package othermedia.android.clubcast_lib.fensatro_database.entities.events;

import java.util.List;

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
}
