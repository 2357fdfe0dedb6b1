/*
 * Implements MerchandiseFeedDao over Room's runtime. insert and deleteAll each wrap their
 * statement in a single transaction on the database given to the constructor. loadAll wraps a
 * MerchandiseFeedQuery over a select-all in a CallableSingle. The insertion adapter receives this
 * DAO when it is built, and the three converter instances are held here beside it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.MatchesListConverter;
import app.converters.MerchandiseListConverter;
import app.converters.PromotionConverter;
import app.rx.CallableSingle;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;

public final class MerchandiseFeedDaoImpl implements MerchandiseFeedDao {
    public final MerchandiseFeedDeleteStatement __deleteStatementOfMerchandiseFeedDeleteStoriesbyId;
    public final MerchandiseFeedInsertionAdapter __insertionAdapterOfMerchandiseFeed;
    public final RoomDatabase __db;
    public final MatchesListConverter matchesConverter = new MatchesListConverter();
    public final MerchandiseListConverter listConverter = new MerchandiseListConverter();
    public final PromotionConverter itemsConverter = new PromotionConverter();

    public MerchandiseFeedDaoImpl(WbaDatabase wbaDatabase) {
        this.__db = wbaDatabase;
        this.__insertionAdapterOfMerchandiseFeed = new MerchandiseFeedInsertionAdapter(this, wbaDatabase);
        this.__deleteStatementOfMerchandiseFeedDeleteStoriesbyId = new MerchandiseFeedDeleteStatement(wbaDatabase);
    }

    @Override
    public void deleteAll() {
        // Throws when called inside a suspending transaction, where this blocking write must not
        // run.
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired outside the transaction and released last in finally, so it is
        // handed back after endTransaction even when the delete fails.
        SupportSQLiteStatement acquire = this.__deleteStatementOfMerchandiseFeedDeleteStoriesbyId.acquire();
        this.__db.beginTransaction();
        try {
            // The delete counts as done only if setTransactionSuccessful is reached afterwards; a
            // throw here makes endTransaction roll it back.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteStatementOfMerchandiseFeedDeleteStoriesbyId.release(acquire);
        }
    }

    @Override
    public void insert(MerchandiseFeed merchandiseFeed) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The commit is marked only after the adapter returns. If the insert throws, the
            // transaction stays unmarked and endTransaction rolls it back.
            this.__insertionAdapterOfMerchandiseFeed.insert(merchandiseFeed);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CallableSingle loadAll() {
        // The SQL has no placeholders, so the query is acquired with a bind count of zero.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MerchandiseFeed ", 0);
        return new CallableSingle<>(new MerchandiseFeedQuery(this, query));
    }
}
