/*
 * Reads the profile feed table for a CallableSingle. call runs the held query on the DAO's
 * database, maps the first row back into a ClubCastProfileFeed, and closes the cursor. The query
 * object is released only in finalize, so call can run again on the same instance.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.StringListConverter;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;

public final class FensaTroProfileQueryCallable implements Callable<ClubCastProfileFeed> {
    public final FensaTroProfileDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FensaTroProfileQueryCallable(FensaTroProfileDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final ClubCastProfileFeed call() {
        ClubCastProfileFeed fensaTroProfileFeed;
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Indexes are looked up by column name, so the mapping does not depend on column
            // order, and a missing column throws rather than yielding an unusable index.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "roles");
            // Only the first row is read; an empty table gives null rather than an object with
            // empty fields.
            if (cursor.moveToFirst()) {
                fensaTroProfileFeed = new ClubCastProfileFeed();
                fensaTroProfileFeed.setUid(cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow)));
                fensaTroProfileFeed.setName(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                fensaTroProfileFeed.setEmail(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                // A stored NULL is passed to the converter as null, and the list is rebuilt from
                // the text written by the insert adapter's toJson3.
                String string = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                fensaTroProfileFeed.setRoles(StringListConverter.fromJson3(string));
            } else {
                fensaTroProfileFeed = null;
            }
            return fensaTroProfileFeed;
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws.
            cursor.close();
        }
    }
}
