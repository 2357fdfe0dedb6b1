/*
 * Runs a prepared Room query against the MerchandiseFeed table and turns its first row back into a
 * MerchandiseFeed, or null when no row comes back. call opens a cursor on the owning
 * MerchandiseFeedDaoImpl's database, looks up all 13 columns by name, fills the entity field by
 * field and closes the cursor whatever happens. Serialized list columns go back through the same
 * static converters that MerchandiseFeedInsertionAdapter writes with, and the integer status
 * column is mapped back to a Boolean. The query object returns to Room's pool only when this
 * callable is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.FeedItemListConverter;
import app.converters.MerchandiseListConverter;
import app.converters.PromotionConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;

public final class MerchandiseFeedQuery implements Callable<MerchandiseFeed> {
    /**
     * Supplies the database handle and the converter fields used during mapping.
     */
    public final MerchandiseFeedDaoImpl repository;
    /**
     * Prepared, already-bound query, held for the callable's whole life so call can run it; it
     * goes back to Room's pool in finalize.
     */
    public final RoomSQLiteQuery query;

    @Override
    public void finalize() {
        this.query.release();
    }

    public MerchandiseFeedQuery(MerchandiseFeedDaoImpl merchandiseFeedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = merchandiseFeedDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public MerchandiseFeed call() {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.repository.__db, this.query, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the named column is absent, so a
            // schema mismatch fails here before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "promotion");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "merchandise");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "changed");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "fieldCcFeedItems");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "fieldCcMachineName");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "langcode");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            MerchandiseFeed merchandiseFeed2;
            // Only the first row is mapped; a select returning several feeds yields just the
            // first, and an empty table yields null.
            if (cursor.moveToFirst()) {
                String string;
                MerchandiseFeed merchandiseFeed3 = new MerchandiseFeed();
                if (cursor.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow);
                }
                merchandiseFeed3.setId(string);
                if (cursor.isNull(columnIndexOrThrow2)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow2);
                }
                // getClass() only forces a NullPointerException if the converter field is null;
                // toList is static and receives the raw string, which may be null.
                this.repository.itemsConverter.getClass();
                merchandiseFeed3.setPromotion(PromotionConverter.toList(string));
                if (cursor.isNull(columnIndexOrThrow3)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow3);
                }
                this.repository.listConverter.getClass();
                merchandiseFeed3.setMerchandise(MerchandiseListConverter.toList(string));
                // isNull is checked first so a NULL column becomes a null Integer instead of a
                // number.
                merchandiseFeed3.setChanged(cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4)));
                merchandiseFeed3.setCreated(cursor.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow5)));
                if (cursor.isNull(columnIndexOrThrow6)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow6);
                }
                this.repository.matchesConverter.getClass();
                merchandiseFeed3.setFieldCcFeedItems(FeedItemListConverter.toList(string));
                merchandiseFeed3.setFieldCcMachineName(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
                merchandiseFeed3.setLangcode(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                merchandiseFeed3.setName(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                Boolean bool = null;
                // Any nonzero stored value reads as true: 1 or 2 give true, 0 gives false, and
                // NULL stays null.
                Integer num = cursor.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow10));
                if (num != null) {
                    bool = Boolean.valueOf(num.intValue() != 0);
                }
                merchandiseFeed3.setStatus(bool);
                merchandiseFeed3.setType(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                merchandiseFeed3.setUserId(cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12));
                merchandiseFeed3.setUuid(cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13));
                merchandiseFeed2 = merchandiseFeed3;
            } else {
                merchandiseFeed2 = null;
            }
            return merchandiseFeed2;
        } finally {
            cursor.close();
        }
    }
}
