/*
 * Reads the newest row of the Event table, the one with the highest offline_id, and passes that
 * row's offline_id to the callback. If no row is read, it passes -1 instead. If the database
 * cannot be opened, the failure is logged and the result is also -1.
 */
package app.eventdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.pair.StringIntPair;

import dao.EventDao;

import java.util.ArrayList;
import java.util.Arrays;

import logging.OfflineLogger;

import storage.OfflineStorage;

public final class EventListLoadTask extends EventDataSource.CallbackRunnable<Integer> {
    public final EventDataSource eventDataSource;

    public EventListLoadTask(EventDataSource eventDataSource, OfflineStorage.OfflineIdCallback eventListLoadCallback) {
        eventDataSource.super(eventListLoadCallback);
        this.eventDataSource = eventDataSource;
    }

    @Override
    public final void run() {
        EventDao dao = this.eventDataSource.dataSource;
        ArrayList list = new ArrayList<>();
        StringIntPair event;
        SQLiteDatabase readableDatabase;
        // Only opening the database runs under the DAO's monitor. The query and the cursor reads
        // below run outside it.
        synchronized (dao) {
            event = null;
            try {
                // Any exception here leaves readableDatabase null, which skips the query entirely.
                readableDatabase = ((SQLiteOpenHelper) dao.helper).getReadableDatabase();
            } catch (Exception e) {
                OfflineLogger.warn("Could not open database");
                OfflineLogger.error(e);
                readableDatabase = null;
            }
        }
        if (readableDatabase != null) {
            // Latest stored event only
            Cursor cursor = readableDatabase.query("Event",
                    new String[]{"uid", "json_events", "date_update", "offline_id"}, "", null, null, null,
                    "offline_id DESC", "1");
            // With limit "1" the cursor holds at most one row, so this loop runs zero times or
            // once.
            while (cursor.moveToNext()) {
                String json = "";
                int offlineId;
                // A missing column makes getColumnIndexOrThrow throw. The row is still added, with
                // offline id 0 and whatever json had been read before the failure.
                try {
                    cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
                    json = cursor.getString(cursor.getColumnIndexOrThrow("json_events"));
                    cursor.getLong(cursor.getColumnIndexOrThrow("date_update"));
                    offlineId = cursor.getInt(cursor.getColumnIndexOrThrow("offline_id"));
                } catch (Exception e) {
                    OfflineLogger.error(e);
                    offlineId = 0;
                }
                list.add(new StringIntPair(json, offlineId));
            }
            cursor.close();
        }
        if (list.size() != 0) {
            if (list.size() != 1) {
                OfflineLogger.warn(String.format("More than one event was found for %s with value %s, only first will be returned",
                        Arrays.toString((Object[]) null), Arrays.toString((Object[]) null)));
            }
            event = (StringIntPair) list.get(0);
        }
        // Example: a newest row with offline_id 7 yields 7. A row whose columns failed to read
        // yields 0. No row yields -1.
        int offlineId = event == null ? -1 : event.count;
        ResultCallback<Integer> callback = this.callback;
        // Without a callback, the result is computed but reported nowhere.
        if (callback != null) {
            callback.onResult(offlineId);
        }
    }
}
