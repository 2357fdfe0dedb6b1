package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics server's upload (reporting.ReportApi): POST events/{client} takes a
 * client's events as one JSON list and stores it, in the order the uploads arrive.
 */
public final class AnalyticsRoutes {

    private final List<String> uploads = new ArrayList<>();

    AnalyticsRoutes(StubServer server) {
        server.route("POST", "/events/", (method, uri, body) -> {
            synchronized (uploads) {
                uploads.add(body);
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
}
