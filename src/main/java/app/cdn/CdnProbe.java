/*
 * Probes a streamer URL with one HttpRequest. The response body is stored in the inherited
 * redirectUrl. A failed request calls notifyListeners, which hands listeners currentUrl rather
 * than any probed value.
 */
package app.cdn;

import java.net.HttpURLConnection;
import java.util.Map;

import network.HttpRequest;

public final class CdnProbe extends CdnSwitcher {

    @Override
    public final boolean shouldSwitch(String livelineurl) {
        // Switching is allowed only when livelineurl is null; any non-null value, even an empty
        // string, blocks it.
        return livelineurl == null;
    }

    @Override
    public final void requestUrl(String streamerUrl, String configlivelineurl, String s) {
        HttpRequest request = new HttpRequest(streamerUrl, null);
        // retryCount is zeroed before execute(). Only streamerUrl is used; the other two arguments
        // are ignored.
        request.retryCount = 0;
        request.setResponseCallback(new HttpRequest.ResponseCallback() {
            @Override
            public final void onResponse(HttpURLConnection request, String stringResponse, Map header) {
                CdnProbe.this.redirectUrl = stringResponse;
            }
        });

        request.setStatusCallback(new HttpRequest.StatusCallback() {
            @Override
            public final void onFailure() {
                notifyListeners();
            }

            @Override
            public final void onComplete() {
            }
        });

        request.execute();
    }
}
