package app.polling;

import app.base.ErrorIgnoringFunction;
import app.base.FeedApplyFunction;
import app.feed2.FensaTroDatabaseProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the app's settings (the metaconfiguration) fresh while the app is in the foreground:
 * each tick loads the stored and the remote feed and applies what arrives.
 */
public final class SettingsPoller
{
    public final PollTask task = new PollTask(60000);
    public final FensaTroDatabaseProvider provider;

    public SettingsPoller(FensaTroDatabaseProvider provider)
    {
        this.provider = provider;
    }

    /**
     * Lifts the fetch throttle, so the first tick after coming back asks the server again.
     */
    public void prepare()
    {
        provider.clearThrottle(provider.getCacheKey());
    }

    public void poll()
    {
        FeedApplyFunction apply = new FeedApplyFunction(provider);
        provider.observeFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(apply::invoke, ErrorIgnoringFunction.INSTANCE::invoke, Functions.EMPTY_ACTION);
    }
}
