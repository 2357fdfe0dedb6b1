package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import app.exceptions.ExceptionHelper;

/**
 * Holds one main-looper scheduler, created when this class initialises. Any failure during that is
 * rethrown through ExceptionHelper.propagate.
 */
public final class Schedulers {


    public static final HandlerScheduler mainThread;


    public static HandlerScheduler mainThread() {
        HandlerScheduler scheduler = mainThread;
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("scheduler == null");
    }

    static {
        HandlerScheduler scheduler;

        try {
            scheduler = MainThreadHolder.scheduler;

            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }


        } catch (Throwable th) {
            throw ExceptionHelper.propagate(th);
        }


        mainThread = scheduler;

    }

    /**
     * The Handler is built when Schedulers first reads this holder during its own initialisation.
     */
    public static final class MainThreadHolder {


        public static final HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));

    }
}
