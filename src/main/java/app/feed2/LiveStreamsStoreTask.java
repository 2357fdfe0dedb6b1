/*
 * Replaces every stored live stream row with the given list: all rows are deleted, then the list
 * is inserted, both on the thread that calls run.
 */
package app.feed2;

import java.util.List;

public final class LiveStreamsStoreTask implements Runnable {

    public final LiveStreamsRepository repository;
    public final List list;

    public LiveStreamsStoreTask(LiveStreamsRepository repository, List list) {
        this.repository = repository;
        this.list = list;
    }

    @Override
    public final void run() {
        repository.database.getLiveStreamsFeedDao().deleteAll();
        repository.database.getLiveStreamsFeedDao().insertAll(list);
    }

}
