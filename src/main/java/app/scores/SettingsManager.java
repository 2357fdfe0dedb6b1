package app.scores;

import android.content.Context;

import app.feed2.FensaTroDatabaseProvider;
import app.push.PushDecoder;

final public class SettingsManager extends PushDecoder
{
    static public SettingsManager instance;
    public final FensaTroDatabaseProvider settings;

    public SettingsManager(Context context)
    {
        super();

        // Double-checked creation of the shared FensaTroDatabaseProvider, so every SettingsManager
        // holds that one instance rather than a new one.
        if (FensaTroDatabaseProvider.instance == null)
        {
            synchronized (FensaTroDatabaseProvider.class)
            {
                if (FensaTroDatabaseProvider.instance == null)
                {
                    FensaTroDatabaseProvider.instance = new FensaTroDatabaseProvider(context);
                }
            }
        }

        settings = FensaTroDatabaseProvider.instance;
    }
}
