/*
 * Accepts a request's response and discards it without reading its status.
 */
package app.feed;

import app.callbacks.RequestCallback;
import okhttp3.Response;

public final class IgnoringErrorHandler implements RequestCallback {
    @Override
    public void onResponse(Response body) {

    }
}
