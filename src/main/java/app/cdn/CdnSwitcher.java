/*
 * Base for CDN switchers: subclasses fetch through requestUrl and fill the URL fields, and
 * notifyListeners passes currentUrl to each registered Listener in list order.
 */
package app.cdn;

import java.util.ArrayList;

public abstract class CdnSwitcher {
    public String currentUrl;

    public String redirectUrl;

    public String fallbackUrl;

    public ArrayList<Listener> listeners = new ArrayList<>();

    public abstract void requestUrl(String s, String s2, String s3);

    public boolean shouldSwitch(String url) {
        return true;
    }

    public final void notifyListeners() {
        // The list field is public and may be set to null, in which case notification is skipped
        // without error.
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onUrl(currentUrl);
            }
        }
    }

    public interface Listener {
        void onUrl(String url);
    }

}
