package app.scores;

import android.content.Context;

import app.events.RefreshEvent;
import app.feed2.FensaTroDatabaseProvider;
import app.polling.SettingsPoller;
import app.push.PushDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

final public class SettingsManager extends PushDecoder
{
    static public SettingsManager instance;
    public final FensaTroDatabaseProvider settings;
    public final SettingsPoller poller;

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
        poller = new SettingsPoller(settings);
    }

    /**
     * While the app is in the foreground a refresh request also reloads the settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event)
    {
        poller.poll();
    }
}
