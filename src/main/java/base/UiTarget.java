package base;

import androidx.fragment.app.Fragment;

import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import events.EventSink;

/**
 * Base of the app's fragments: sends their screen events.
 */
public class UiTarget extends Fragment {

    public void trackEvent(String eventId, CcaEventData data) {
        EventSink sink = EventSink.instance;
        // If no sink is set, the event is dropped without error.
        if (sink != null) {
            sink.send(data);
        }
    }
}
