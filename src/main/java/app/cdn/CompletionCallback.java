/*
 * Status callback for a CdnSwitchRequest that reports a failure to each of the owner's listeners,
 * passing the owner itself; completion does nothing.
 */
package app.cdn;

import java.util.ArrayList;

import network.HttpRequest;

public final class CompletionCallback implements HttpRequest.StatusCallback {

    public final CdnSwitchRequest owner;

    public CompletionCallback(
            CdnSwitchRequest owner
    ) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        final CdnSwitchRequest request = owner;
        // Iterates the live ArrayList, so a listener that adds or removes listeners during this
        // loop would trigger ConcurrentModificationException.
        for (CdnSwitchRequest.Listener listener : (ArrayList<CdnSwitchRequest.Listener>) request.listeners) {
            listener.onRequestFailed(request);
        }
    }

    @Override
    public final void onComplete() {

    }
}
