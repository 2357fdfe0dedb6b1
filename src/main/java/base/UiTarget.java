package base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import events.EventSink;

/**
 * Base of the app's fragments: sends their screen events and shows their loading state.
 */
public class UiTarget extends Fragment {

    /** The screen's "no content" and progress views, which the loading state shows and hides. */
    public View noContentView;
    public View progressView;

    /** Shows the progress view and hides the "no content" view. */
    public void showLoading() {
        if (noContentView != null) noContentView.setVisibility(View.GONE);
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
    }

    /** Hides the progress view. */
    public void onLoadFinished() {
        if (progressView != null) progressView.setVisibility(View.GONE);
    }

    public void trackEvent(String eventId, CcaEventData data) {
        EventSink sink = EventSink.instance;
        // If no sink is set, the event is dropped without error.
        if (sink != null) {
            sink.send(data);
        }
    }
}
