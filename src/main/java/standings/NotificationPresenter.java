package standings;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import base.StatsBase;

/**
 * Sends the user's notification preferences to the server and tracks which of its requests are
 * still on their way, so the same request is not sent twice.
 */
public abstract class NotificationPresenter extends StatsBase
{
    public final Set<String> pendingRequests = new HashSet<>();

    public NotificationPresenter(Context context)
    {
        super(context);
    }

    public boolean isRequestPending(String name)
    {
        synchronized (pendingRequests)
        {
            return pendingRequests.contains(name);
        }
    }
}
