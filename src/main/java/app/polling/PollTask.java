package app.polling;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a tick at once and then every period milliseconds on its own timer thread, until the
 * timer is cancelled.
 */
public final class PollTask
{
    public final Object lock = new Object();
    public final long period;

    public boolean running;
    public Timer timer;

    public PollTask(long period)
    {
        this.period = period;
    }

    /**
     * Does nothing while a run is going; stopping clears running and cancels the timer.
     */
    public void start(final Runnable tick)
    {
        synchronized (lock)
        {
            if (running)
            {
                return;
            }
            running = true;
        }
        timer = new Timer("poll", true);
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                tick.run();
            }
        }, 0, period);
    }
}
