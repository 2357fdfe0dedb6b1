/*
 * Turns the rows of a prepared query on FieldCcContentReference back into objects. Each row's
 * reference JSON is parsed into a full object, and the separate nid column is then written over
 * it. The callable owns the query and releases it only in finalize, so call does not consume it.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/** Reads every FieldCcContentReference row of the bound query. */
public final class FieldCcContentReferenceQueryCallable implements Callable<List<FieldCcContentReference>> {
    public final FieldCcContentReferenceDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FieldCcContentReferenceQueryCallable(FieldCcContentReferenceDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<FieldCcContentReference> call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Only nid and reference are read; type and title travel inside the reference JSON.
            final int nidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nid");
            final int referenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
            // getCount sizes the list up front, and an empty result returns an empty list, not
            // null.
            final List<FieldCcContentReference> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FieldCcContentReference reference = Json.fromJson(
                        cursor.isNull(referenceIndex) ? null : cursor.getString(referenceIndex), FieldCcContentReference.class);
                // A NULL reference column, or JSON that parses to null, still yields an empty
                // object, so the list has one entry for each row.
                if (reference == null) {
                    reference = new FieldCcContentReference();
                }
                // The column value overrides whatever nid the JSON held.
                reference.setNid(cursor.isNull(nidIndex) ? null : cursor.getLong(nidIndex));
                result.add(reference);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
