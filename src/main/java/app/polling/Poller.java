package app.polling;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

/**
 * Refreshes a feed again and again: each round waits pollInterval on a countdown, then asks the
 * updater's feed to refresh and starts the next round. Work is posted to the main thread's handler.
 */
public class Poller
{
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object lock = new Object();
    public final Updater updater = new Updater();

    public long pollInterval = 180000;
    public boolean running;
    public CountDownTimer countDownTimer;

    /**
     * Holds the feed that each round refreshes.
     */
    public static final class Updater
    {
        public Feed feed;
    }

    public interface Feed
    {
        void refresh();
    }

    /**
     * Cancels the current round and starts a new one with the current pollInterval.
     */
    public void reschedule()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        synchronized (lock)
        {
            running = true;
        }
        countDownTimer = new CountDownTimer(pollInterval, pollInterval)
        {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish()
            {
                if (updater.feed != null)
                {
                    updater.feed.refresh();
                }
                reschedule();
            }
        }.start();
    }
}
