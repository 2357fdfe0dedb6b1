/*
 * Maps a FieldCcContentReference onto the four parameters of the insert that Room's
 * EntityInsertionAdapter runs for it. The whole object is serialised into the reference column,
 * and FieldCcContentReferenceQueryCallable parses that column back, restoring only nid from its
 * own column.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/**
 * Binds a FieldCcContentReference into an INSERT OR REPLACE: its node id, type and title, and the
 * whole reference (polls, quiz questions, images) as JSON.
 */
public final class FieldCcContentReferenceInsertAdapter extends EntityInsertionAdapter<FieldCcContentReference> {
    public final FieldCcContentReferenceDaoImpl dao;

    public FieldCcContentReferenceInsertAdapter(FieldCcContentReferenceDaoImpl dao, WbaDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `FieldCcContentReference` (`nid`,`type`,`title`,`reference`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FieldCcContentReference value) {
        // Nid is a nullable Long, so null goes in as SQL NULL; unboxing it for bindLong would
        // throw.
        if (value.getNid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getNid());
        }
        AuthDaoImpl.bindString(stmt, 2, value.getType());
        AuthDaoImpl.bindString(stmt, 3, value.getTitle());
        // The same object is serialised in full, so type and title are kept both in their own
        // columns and inside this JSON.
        AuthDaoImpl.bindString(stmt, 4, Json.toJson(value));
    }
}
