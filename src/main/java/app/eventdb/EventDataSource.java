/*
 * Builds an offline database helper and an EventDao on top of it, and defines the base class for
 * tasks that report a result through a ResultCallback. WorkerThread runs one such task: once its
 * looper is prepared, it posts the task to a Handler on that looper, so the task runs on the new
 * thread.
 */
package app.eventdb;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.offline.YouboraOfflineDbHelper;

import dao.EventDao;

public final class EventDataSource {
    public final EventDao dataSource;
    public final YouboraOfflineDbHelper helper;

    public abstract class CallbackRunnable<T> implements Runnable {
        public final ResultCallback<T> callback;

        public CallbackRunnable(ResultCallback resultCallback) {
            this.callback = resultCallback;
        }
    }

    public final class WorkerThread extends HandlerThread {
        public final Runnable task;

        public WorkerThread(String str, CallbackRunnable dataLoadTask) {
            super(str);
            this.task = dataLoadTask;
        }

        @Override
        public final void onLooperPrepared() {
            super.onLooperPrepared();
            new Handler(getLooper()).post(this.task);
        }
    }

    public EventDataSource(Context context) {
        this.helper = new YouboraOfflineDbHelper(context);
        // The DAO is given the helper created on the line above.
        this.dataSource = new EventDao(this.helper);
    }
}
