/*
 * Inserts a single event through the DAO while holding the DAO's monitor. The value returned by
 * insertEvents is then passed to the callback, if one is set.
 */
package app.eventdb;

import app.pair.StringIntPair;

import dao.EventDao;

import java.util.ArrayList;

public final class SingleEventLoadTask extends EventDataSource.CallbackRunnable<Long> {
    public final EventDataSource eventDataSource;
    public final StringIntPair event;

    public SingleEventLoadTask(EventDataSource eventDataSource, ResultCallback resultCallback, StringIntPair stringIntPair) {
        eventDataSource.super(resultCallback);
        this.eventDataSource = eventDataSource;
        this.event = stringIntPair;
    }

    @Override
    public final void run() {
        EventDao dao = this.eventDataSource.dataSource;
        Long uid;
        synchronized (dao) {
            // The event is wrapped in a one-element list because insertEvents takes a list.
            ArrayList list = new ArrayList<>(1);
            list.add(this.event);
            uid = dao.insertEvents(list);
        }
        // Unboxing throws NullPointerException if insertEvents returned null.
        long longValue = uid;
        ResultCallback<Long> callback = this.callback;
        if (callback != null) {
            callback.onResult(longValue);
        }
    }
}
