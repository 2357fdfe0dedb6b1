/*
 * Implements the content-reference DAO directly over Room's runtime. Writes go through an
 * insertion adapter and a shared delete statement, and each runs inside its own transaction on the
 * database given to the constructor. loadAll wraps a query callable in a CallableSingle. The
 * database and the converter instances are exposed through static accessors that take the DAO as
 * their argument.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.EventTickerConverter;
import app.converters.PollEntityConverter;
import app.converters.PollsChoiceListConverter;
import app.converters.QuestionListConverter;
import app.converters.StringListConverter;
import app.converters.TagListConverter;
import app.rx.CallableSingle;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

public final class FieldCcContentReferenceDaoImpl implements FieldCcContentReferenceDao {
    public final FieldCcContentReferenceDeleteStatement deleteStatement;
    public final FieldCcContentReferenceInsertAdapter insertAdapter;
    public final RoomDatabase database;
    public final PollsChoiceListConverter matchesConverter = new PollsChoiceListConverter();
    public final PollEntityConverter itemsConverter = new PollEntityConverter();
    public final TagListConverter tagListConverter = new TagListConverter();
    public final QuestionListConverter questionListConverter = new QuestionListConverter();
    public final StringListConverter stringListConverter = new StringListConverter();
    public final EventTickerConverter eventTickerConverter = new EventTickerConverter();

    /**
     * The adapter and the delete statement are tied to the same database as the DAO, so their
     * statements run inside the transactions opened here.
     */
    public FieldCcContentReferenceDaoImpl(WbaDatabase wbaDatabase) {
        this.database = wbaDatabase;
        this.insertAdapter = new FieldCcContentReferenceInsertAdapter(this, wbaDatabase);
        this.deleteStatement = new FieldCcContentReferenceDeleteStatement(wbaDatabase);
    }

    // Static accessors for the DAO's database and converters.
    public static RoomDatabase getDatabase(FieldCcContentReferenceDaoImpl dao) {
        return dao.database;
    }

    public static QuestionListConverter getQuestionListConverter(FieldCcContentReferenceDaoImpl dao) {
        return dao.questionListConverter;
    }

    public static TagListConverter getTagListConverter(FieldCcContentReferenceDaoImpl dao) {
        return dao.tagListConverter;
    }

    public static PollEntityConverter getPollEntityConverter(FieldCcContentReferenceDaoImpl dao) {
        return dao.itemsConverter;
    }

    public static PollsChoiceListConverter getPollsChoiceListConverter(FieldCcContentReferenceDaoImpl dao) {
        return dao.matchesConverter;
    }

    public static EventTickerConverter getEventTickerConverter(FieldCcContentReferenceDaoImpl dao) {
        return dao.eventTickerConverter;
    }

    public static StringListConverter getStringListConverter(FieldCcContentReferenceDaoImpl dao) {
        return dao.stringListConverter;
    }

    @Override
    public void deleteAll() {
        // Throws if the call is made inside a suspending transaction, where this blocking database
        // work must not run.
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released last in finally, so it is
        // handed back even when the delete or endTransaction throws.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // endTransaction commits only if setTransactionSuccessful was reached; if
            // executeUpdateDelete throws, the delete is rolled back and the table is left as it
            // was.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public void insertAll(List<FieldCcContentReference> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is written in one transaction, so a failure on any row keeps none of
            // the rows from this call; an empty list commits with no rows written.
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public CallableSingle loadAll() {
        // The SQL has no placeholders, so the query is acquired with zero bind arguments.
        FieldCcContentReferenceQueryCallable fieldCcContentReferenceQueryCallable = new FieldCcContentReferenceQueryCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM FieldCcContentReference ", 0));
        return new CallableSingle<>(fieldCcContentReferenceQueryCallable);
    }
}
