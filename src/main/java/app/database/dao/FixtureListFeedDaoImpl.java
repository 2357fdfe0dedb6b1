/*
 * Implements FixtureListFeedDao over Room's runtime with one insertion adapter and one shared
 * delete statement, both bound to the database the DAO holds. deleteAll and insert each run in a
 * transaction of their own. getAll builds a query callable over a select-all and wraps it in a
 * CallableSingle.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.MatchListConverter;
import app.rx.CallableSingle;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;

public final class FixtureListFeedDaoImpl implements FixtureListFeedDao {
    public final FixtureListFeedDeleteStatement deleteStatement;
    public final FixtureListFeedInsertAdapter insertAdapter;
    public final RoomDatabase database;
    public final MatchListConverter matchesConverter = new MatchListConverter();

    public FixtureListFeedDaoImpl(WbaDatabase wbaDatabase) {
        this.database = wbaDatabase;
        this.insertAdapter = new FixtureListFeedInsertAdapter(this, wbaDatabase);
        this.deleteStatement = new FixtureListFeedDeleteStatement(wbaDatabase);
    }

    @Override
    public void deleteAll() {
        // Throws when called from within a suspending transaction, where this blocking work must
        // not run.
        this.database.assertNotSuspendingTransaction();
        // Acquiring the statement before beginTransaction and releasing it in finally hands the
        // shared statement back even if the delete fails.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public CallableSingle getAll() {
        // The SQL has no placeholders, so the query is acquired with zero arguments.
        FixtureListFeedQueryCallable fixtureListFeedQueryCallable = new FixtureListFeedQueryCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM FixtureListFeed ", 0));
        return new CallableSingle<>(fixtureListFeedQueryCallable);
    }

    @Override
    public void insert(FixtureListFeed fixtureListFeed) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the adapter throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // back and no partial row remains.
            this.insertAdapter.insert(fixtureListFeed);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
