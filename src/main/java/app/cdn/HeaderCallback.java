/*
 * Response callback that stores the connection's header fields in the owner's responseHeaders
 * under the owner's target URL, then passes the same headers to processHeaders; the body string
 * and supplied map go unused.
 */
package app.cdn;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import network.HttpRequest;

public final class HeaderCallback implements HttpRequest.ResponseCallback {

    public final CdnSwitchRequest owner;

    public HeaderCallback(
            CdnSwitchRequest owner
    ) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(HttpURLConnection httpURLConnection, String url, Map map) {
        final Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        // The headers are stored before processHeaders runs, so that method can already find this
        // target's entry in responseHeaders.
        owner.responseHeaders.put(
                        owner.target.url,
                        headerFields
                );
        owner.processHeaders(
                        headerFields
                );
    }
}
