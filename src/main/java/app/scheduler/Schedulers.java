package app.scheduler;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;

/**
 * Holds one main-looper scheduler, created when this class initialises. Any failure during that is
 * rethrown through Exceptions.propagate.
 */
public final class Schedulers {


    public static final Scheduler mainThread;


    public static Scheduler mainThread() {
        Scheduler scheduler = mainThread;
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("scheduler == null");
    }

    static {
        Scheduler scheduler;

        try {
            scheduler = MainThreadHolder.scheduler;

            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }


        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }


        mainThread = scheduler;

    }

    /**
     * The main-looper scheduler is built when Schedulers first reads this holder during its own initialisation.
     */
    public static final class MainThreadHolder {


        public static final Scheduler scheduler = AndroidSchedulers.from(Looper.getMainLooper());

    }
}
