package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics server's upload (reporting.ReportApi): POST events/{client} takes a
 * client's events as one JSON list and stores it, in the order the uploads arrive. Also the push
 * server's event of an opened notification (notifications.CcaEventHelper): POST
 * notifications/open stores its JSON body ({id, notificationId, openDate}).
 */
public final class AnalyticsRoutes {

    private final List<String> uploads = new ArrayList<>();
    private final List<String> pings = new ArrayList<>();

    AnalyticsRoutes(StubServer server) {
        server.route("POST", "/events/", (method, uri, body) -> {
            synchronized (uploads) {
                uploads.add(body);
            }
            return "{}";
        });
        server.route("POST", "/notifications/open", (method, uri, body) -> {
            synchronized (pings) {
                pings.add(body);
            }
            return "{}";
        });
    }

    /** The JSON lists uploaded so far, oldest first. */
    public List<String> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    /** The opened-notification pings so far, oldest first. */
    public List<String> pings() {
        synchronized (pings) {
            return new ArrayList<>(pings);
        }
    }
}
