package base;

import androidx.appcompat.app.AppCompatActivity;

import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import events.EventSink;

/**
 * Base of the app's activities: sends their screen events.
 */
public class ScreenHost extends AppCompatActivity {

    public void trackEvent(String eventId, CcaEventData data) {
        EventSink sink = EventSink.instance;
        // If no sink is set, the event is dropped without error.
        if (sink != null) {
            sink.send(data);
        }
    }
}
