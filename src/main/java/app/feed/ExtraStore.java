package app.feed;

import android.content.Context;

/**
 * Holds the application context for the notification settings, one per process.
 */
public final class ExtraStore
{
    public static ExtraStore instance;

    public final Context context;

    public ExtraStore(Context context)
    {
        this.context = context.getApplicationContext();
    }
}
