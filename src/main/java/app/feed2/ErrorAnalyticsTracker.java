/*
 * Logs a received Throwable as a video error action to up to two analytics back ends, then reports
 * a feed error on the held emitter. The Fensatro event and the Firebase event are each gated by
 * its own flag on FensatroAnalytics.instance, and each is sent only when its sink or Firebase
 * instance is non-null. The entry id and the error message are attached only when they are
 * non-null.
 */
package app.feed2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import java.util.HashMap;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;
import app.helpers.CcaEventHelper;
import events.EventCache;
import events.EventSink;
import firebase.FirebaseHolder;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ErrorAnalyticsTracker implements Consumer<Object> {

    public final String entryId;
    public final ObservableEmitter emitter;

    public ErrorAnalyticsTracker(String entryId, ObservableEmitter emitter) {
        this.entryId = entryId;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        AnalyticsBase analyticsBase = FensatroAnalytics.instance;
        String errorMessage = throwable.getMessage();
        // Both flags come from the same AnalyticsBase, so one error may produce both events,
        // either one, or neither.
        if (analyticsBase.fensatroEnabled) {
            CcaEventData data = new CcaEventData();
            CcaEventHelper.setEventFields(data, "errors", "video", "action");
            if (entryId != null) {
                data.setIdentifier1(entryId);
            }
            if (errorMessage != null) {
                data.setIdentifier2(errorMessage);
            }
            HashMap<String, CcaEventData> cachedEvents = EventCache.events;
            EventSink sink = EventSink.instance;
            if (sink != null) {
                sink.send(data);
            }
        }
        if (analyticsBase.firebaseEnabled) {
            Bundle bundle = new Bundle();
            if (entryId != null) {
                bundle.putString("Entry ID", entryId);
            }
            if (errorMessage != null) {
                bundle.putString("Error", errorMessage);
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("errors_action_video", bundle);
            }
        }
        ObservableEmitter emitter = this.emitter;
        // The analytics events above are sent even when the emitter has been disposed; only the
        // feed error report waits for a live emitter.
        if (!emitter.isDisposed()) {
            CcaEventHelper.reportError("feed_error", emitter);
        }
    }

}
