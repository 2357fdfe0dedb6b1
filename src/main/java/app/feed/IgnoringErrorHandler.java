package app.feed;

import app.api.ErrorCallback;

/**
 * Discards every error body without any action.
 */
public final class IgnoringErrorHandler implements ErrorCallback {
    @Override
    public void onError(f9.e0_2 body) {

    }
}
