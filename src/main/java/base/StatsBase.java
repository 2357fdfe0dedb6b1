package base;

import android.content.Context;

/**
 * Base of the stores that are built with the application context and keep it.
 */
public class StatsBase
{
    public final Context context;

    public StatsBase(Context context)
    {
        this.context = context;
    }
}
