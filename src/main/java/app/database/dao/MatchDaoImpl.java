/*
 * Implements MatchDao over a Room database. Inserts and deletes run synchronously on the calling
 * thread, each inside its own transaction, while a lookup by id only binds a query and wraps it in
 * a CallableSingle. The constructor wires a ListPresenter as the insert helper and a
 * MatchDeleteStatement as the reusable delete, both on the same database, and creates one instance
 * of each column converter. Helpers such as MatchQueryCallable receive this DAO and read the
 * database and converters through it or through the static accessors at the bottom.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.BoolConverter;
import app.converters.DateConverter;
import app.converters.EventTickerConverter;
import app.converters.GoalListConverter;
import app.converters.LineUpListConverter;
import app.converters.MatchListDao;
import app.converters.MatchOfficialListConverter;
import app.converters.SectionConverter;
import app.converters.StringListConverter;
import app.converters.SubstituteListConverter;
import app.converters.VideoSectionConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import app.rx.CallableSingle;

public final class MatchDaoImpl implements MatchDao {
    /**
     * Database used by every operation here; the helper statements are built on the same instance
     * in the constructor.
     */
    public final RoomDatabase database;
    /**
     * Helper whose insert method writes a Match. It is given this DAO as well as the database.
     */
    public final ListPresenter matchInsertAdapter;
    public final MatchDeleteStatement matchDeleteStatement;

    /**
     * Each converter is created once with the DAO and shared by every read and write that goes
     * through this instance.
     */
    public final StringListConverter fixtureIdListConverter = new StringListConverter();
    public final BoolConverter boolConverter = new BoolConverter();
    public final DateConverter pollVoteConverter = new DateConverter();
    public final EventTickerConverter dateConverter = new EventTickerConverter();
    public final GoalListConverter eventTickerConverter = new GoalListConverter();
    public final LineUpListConverter videoSectionConverter = new LineUpListConverter();
    public final MatchOfficialListConverter matchListConverter = new MatchOfficialListConverter();
    public final MatchListDao pollConverter = new MatchListDao();
    public final SubstituteListConverter matchesConverter = new SubstituteListConverter();
    public final SectionConverter resultsConverter = new SectionConverter();
    public final VideoSectionConverter sectionConverter = new VideoSectionConverter();

    public MatchDaoImpl(WbaDatabase __db) {
        this.database = __db;
        this.matchInsertAdapter = new ListPresenter(this, __db);
        this.matchDeleteStatement = new MatchDeleteStatement(__db);
    }

    @Override
    public final void insert(Match data) {
        // Fails fast if called inside a suspending transaction, where this blocking transaction is
        // not allowed, so the check must come before beginTransaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            matchInsertAdapter.insert(data);
            // Marking success before endTransaction is what commits. If insert throws, this line
            // is skipped and endTransaction rolls the write back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteMatchById(String id) {
        database.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement; while it is held, another acquire
        // creates a fresh one, so it is returned with release in the finally block.
        final SupportSQLiteStatement _stmt = matchDeleteStatement.acquire();
        // A null id is bound as SQL NULL instead of throwing.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction so the statement returns to the shared slot whether
            // the delete succeeded or threw.
            matchDeleteStatement.release(_stmt);
        }
    }

    @Override
    public final CallableSingle getMatchById(String id) {
        // Placeholder 1 receives the id. A null id is bound as NULL, and in SQL "id = NULL"
        // matches no row, so nothing is found.
        final String _sql = "SELECT * FROM Match WHERE id = (?)";
        // Takes a pooled query with room for one argument. This method never releases it; the
        // query passes with the MatchQueryCallable built below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // No database access happens here; the query is only bound and wrapped.
        return new CallableSingle<>(new MatchQueryCallable(this, _statement));
    }

    /**
     * Static accessors let package helpers read the database and each converter of a given DAO;
     * each one simply returns the field.
     */
    public static RoomDatabase getDatabase(MatchDaoImpl _dao) {
        return _dao.database;
    }

    public static MatchOfficialListConverter getMatchListConverter(MatchDaoImpl _dao) {
        return _dao.matchListConverter;
    }

    public static BoolConverter getBoolConverter(MatchDaoImpl _dao) {
        return _dao.boolConverter;
    }

    public static GoalListConverter getEventTickerConverter(MatchDaoImpl _dao) {
        return _dao.eventTickerConverter;
    }

    public static LineUpListConverter getVideoSectionConverter(MatchDaoImpl _dao) {
        return _dao.videoSectionConverter;
    }

    public static SubstituteListConverter getMatchesConverter(MatchDaoImpl _dao) {
        return _dao.matchesConverter;
    }

    public static VideoSectionConverter getSectionConverter(MatchDaoImpl _dao) {
        return _dao.sectionConverter;
    }

    public static SectionConverter getResultsConverter(MatchDaoImpl _dao) {
        return _dao.resultsConverter;
    }

    public static DateConverter getPollVoteConverter(MatchDaoImpl _dao) {
        return _dao.pollVoteConverter;
    }

    public static EventTickerConverter getDateConverter(MatchDaoImpl _dao) {
        return _dao.dateConverter;
    }

    public static StringListConverter getFixtureIdListConverter(MatchDaoImpl _dao) {
        return _dao.fixtureIdListConverter;
    }

    public static MatchListDao getPollConverter(MatchDaoImpl _dao) {
        return _dao.pollConverter;
    }
}
