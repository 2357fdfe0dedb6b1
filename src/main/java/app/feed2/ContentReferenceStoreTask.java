/*
 * Replaces every stored content reference with one given list. run first deletes all rows through
 * the cache's database, then inserts the list.
 */
package app.feed2;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/**
 * Background task that will replace all the cached content references with
 * the given list.
 */
public final class ContentReferenceStoreTask implements Runnable {
    public final List<FieldCcContentReference> list;
    public final ContentReferenceCache cache;

    public ContentReferenceStoreTask(ContentReferenceCache cache, List<FieldCcContentReference> list) {
        this.cache = cache;
        this.list = list;
    }

    @Override
    public final void run() {
        // Delete comes before insert, so afterwards only the given list is stored.
        cache.database.getFieldCcContentReferenceDao().deleteAll();
        cache.database.getFieldCcContentReferenceDao().insertAll(list);
    }
}
