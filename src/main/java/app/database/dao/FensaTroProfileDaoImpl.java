/*
 * Reads and writes the cached rows of the ClubCastProfileFeed table. getAll builds a query with no
 * arguments and hands it to FensaTroProfileQueryCallable inside a CallableSingle, so no database
 * work happens until that callable runs. insert writes through FensaTroProfileInsertAdapter inside
 * its own transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;

/**
 * The signed-in user's profile cache (table ClubCastProfileFeed): one row, replaced on each insert.
 */
public final class FensaTroProfileDaoImpl implements FensaTroProfileDao {
    public final RoomDatabase database;

    public final FensaTroProfileInsertAdapter insertAdapter;

    public FensaTroProfileDaoImpl(WbaDatabase database) {
        this.database = database;
        this.insertAdapter = new FensaTroProfileInsertAdapter(this, database);
    }

    @Override
    public CallableSingle getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ClubCastProfileFeed", 0);
        return new CallableSingle<>(new FensaTroProfileQueryCallable(this, _statement));
    }

    @Override
    public void insert(ClubCastProfileFeed feed) {
        // Room throws here if this is called from inside a suspending transaction, so this
        // blocking insert cannot nest in one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(feed);
            // Only marking success before endTransaction commits the write; if insert throws,
            // endTransaction in finally rolls it back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
