package app.data;

import android.content.Context;

import app.network.NetworkRequest;

/**
 * Reaches the club content server for the account's match and notification data, one per process.
 */
public final class MatchStore
{
    public static MatchStore instance;

    public final NetworkRequest serviceFactory;

    public MatchStore(Context context)
    {
        this.serviceFactory = new NetworkRequest(context.getApplicationContext());
    }

    public static MatchStore getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (MatchStore.class)
            {
                if (instance == null)
                {
                    instance = new MatchStore(context);
                }
            }
        }
        return instance;
    }
}
