/*
 * Sends each user action to up to two analytics backends through one shared instance. Every log
 * method first checks the inherited fensatroEnabled flag. If it is set, the method builds a
 * CcaEventData with category "events" plus a fixed label and action, and passes it to
 * EventSink.instance. It then checks firebaseEnabled on its own and logs a fixed-name event to
 * FirebaseHolder.firebaseAnalytics, with a Bundle where there are parameters. The flags are
 * independent, so one call can reach both backends, one or neither.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import events.EventCache;
import events.EventSink;
import firebase.FirebaseHolder;

import java.util.HashMap;

public final class FensatroAnalytics extends AnalyticsBase {
    /**
     * Its inherited flags start false, so it sends nothing until a caller sets one.
     */
    public static final FensatroAnalytics instance = new FensatroAnalytics();

    public final void logAccountLink() {
        if (fensatroEnabled) {
            CcaEventData eventData = new CcaEventData();
            eventData.setCategory("events");
            eventData.setLabel("club");
            eventData.setAction("account_link");
            HashMap<String, CcaEventData> cache = EventCache.events;
            EventSink sink = EventSink.instance;
            // With no sink the event built above is discarded without error, and the Firebase half
            // below still runs.
            if (sink != null) {
                sink.send(eventData);
            }
        }
        if (firebaseEnabled) {
            // The literal contains no spaces, so the name stays events_account_link_club, and it
            // is logged with a null Bundle.
            String eventName = "events_account_link_club".replaceAll(" ", "_");
            FirebaseAnalytics analytics = FirebaseHolder.firebaseAnalytics;
            // Firebase events are dropped silently until FirebaseHolder.firebaseAnalytics is set.
            if (analytics != null) {
                analytics.logEvent(eventName, null);
            }
        }
    }

    /**
     * str is optional: when non-null it becomes identifier1 and the "Entry ID" parameter. str2
     * reaches only Firebase, as "Media Type".
     */
    public final void logLiveVideo(String str, String str2) {
        if (fensatroEnabled) {
            CcaEventData eventData = new CcaEventData();
            eventData.setCategory("events");
            eventData.setLabel("live_video");
            eventData.setAction("video_link");
            if (str != null) {
                eventData.setIdentifier1(str);
            }
            HashMap<String, CcaEventData> cache = EventCache.events;
            EventSink sink = EventSink.instance;
            if (sink != null) {
                sink.send(eventData);
            }
        }
        if (firebaseEnabled) {
            Bundle bundle = new Bundle();
            if (str != null) {
                bundle.putString("Entry ID", str);
            }
            bundle.putString("Media Type", str2);
            FirebaseAnalytics analytics = FirebaseHolder.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("events_video_link_live_video", bundle);
            }
        }
    }

    /**
     * str goes to both backends with no null check, as identifier1 and as the "URL" parameter.
     */
    public final void logBuyTicketLink(String str) {
        Bundle bundle;
        if (fensatroEnabled) {
            CcaEventData eventData = new CcaEventData();
            eventData.setCategory("events");
            eventData.setLabel("more");
            eventData.setAction("link");
            eventData.setIdentifier1(str);
            HashMap<String, CcaEventData> cache = EventCache.events;
            EventSink sink = EventSink.instance;
            if (sink != null) {
                sink.send(eventData);
            }
        }
        if (firebaseEnabled) {
            bundle = new Bundle();
            bundle.putString("URL", str);
            FirebaseAnalytics analytics = FirebaseHolder.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("events_buy_ticket_link_more", bundle);
            }
        }
    }

    /**
     * articleId reaches only the Fensatro event, beside videoId as identifier2. videoTitle reaches
     * only Firebase, and only when non-null.
     */
    public final void logNewsVideoLink(String articleId, String videoId, String videoTitle) {
        Bundle bundle;
        if (fensatroEnabled) {
            CcaEventData eventData = new CcaEventData();
            eventData.setCategory("events");
            eventData.setLabel("news_article");
            eventData.setAction("video_link");
            eventData.setIdentifier1(articleId);
            eventData.setIdentifier2(videoId);
            HashMap<String, CcaEventData> cache = EventCache.events;
            EventSink sink = EventSink.instance;
            if (sink != null) {
                sink.send(eventData);
            }
        }
        if (firebaseEnabled) {
            bundle = new Bundle();
            bundle.putString("Video ID", videoId);
            if (videoTitle != null) {
                bundle.putString("Video Title", videoTitle);
            }
            FirebaseAnalytics analytics = FirebaseHolder.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("events_video_link_news_article", bundle);
            }
        }
    }
}
