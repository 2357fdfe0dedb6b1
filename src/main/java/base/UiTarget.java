package base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import events.EventSink;

/**
 * Base of the app's fragments: sends their screen events.
 */
public class UiTarget extends Fragment {

    /** Shown when a load brings nothing to list. */
    public View noContentView;
    /** Shown while a load runs. */
    public View progressView;

    /**
     * A load starts: the progress shows and the empty state goes until the results say otherwise.
     */
    public void loadItems() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (noContentView != null) {
            noContentView.setVisibility(View.GONE);
        }
    }

    public void trackEvent(String eventId, CcaEventData data) {
        EventSink sink = EventSink.instance;
        // If no sink is set, the event is dropped without error.
        if (sink != null) {
            sink.send(data);
        }
    }
}
