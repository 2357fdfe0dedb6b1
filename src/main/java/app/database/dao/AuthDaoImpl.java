/*
 * Keeps three sign-in tables, with one EntityInsertionAdapter per entity built in the constructor.
 * Each adapter pairs its INSERT OR REPLACE text with a bind that fills the placeholders in column
 * order, and each write goes through insert, which wraps the adapter call in a transaction. The
 * two reads build a one-argument RoomSQLiteQuery, bind it with bindArg, and pass a cursor-mapping
 * Callable to single, so the query runs only when the Single is subscribed. The static helpers
 * bindString, toText, getString and bindArg turn nulls into SQL NULL and back, and other adapters
 * in this package also call bindString.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import org.threeten.bp.ZonedDateTime;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

/**
 * The sign-in store: the user's tokens (AuthToken, InspectAuthToken) and details (UserDetails).
 * A lookup that finds no row ends in an error, as a Single must give a value.
 */
public final class AuthDaoImpl implements AuthDao {
    /**
     * Held so that insert and the read callables reach the same database the adapters were built
     * on.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<AuthToken> authTokenAdapter;

    public final EntityInsertionAdapter<InspectAuthToken> inspectAuthTokenAdapter;

    public final EntityInsertionAdapter<UserDetails> userDetailsAdapter;

    public AuthDaoImpl(WbaDatabase database) {
        this.database = database;
        // INSERT OR REPLACE drops any existing row that clashes on a key, so storing a token for a
        // known key overwrites the old one.
        this.authTokenAdapter = new EntityInsertionAdapter<AuthToken>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AuthToken` (`username`,`accessToken`,`access_token_streamamg`,`refreshToken`,`tokenType`,`access_token_expires_utc`,`refresh_token_expires_utc`,`access_token_expires_utc_LocalDateTime`,`refresh_token_expires_utc_LocalDateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AuthToken value) {
                // Positions 1 to 9 must stay in the same order as the column list in createQuery,
                // or values land in the wrong columns.
                bindString(stmt, 1, value.getUsername());
                bindString(stmt, 2, value.getAccessToken());
                bindString(stmt, 3, value.getAccess_token_streamamg());
                bindString(stmt, 4, value.getRefreshToken());
                bindString(stmt, 5, value.getTokenType());
                bindString(stmt, 6, value.getAccess_token_expires_utc());
                bindString(stmt, 7, value.getRefresh_token_expires_utc());
                // The two expiry times are stored as ZonedDateTime text, which getAuthToken parses
                // back; a null time stays NULL.
                bindString(stmt, 8, toText(value.getAccess_token_expires_utc_LocalDateTime()));
                bindString(stmt, 9, toText(value.getRefresh_token_expires_utc_LocalDateTime()));
            }
        };
        this.inspectAuthTokenAdapter = new EntityInsertionAdapter<InspectAuthToken>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `InspectAuthToken` (`id`,`username`,`active`,`clientId`,`scope`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InspectAuthToken value) {
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getUsername());
                // A nullable Boolean binds 1 for true and 0 for false, while null stays NULL, so
                // an unknown state is kept apart from false.
                if (value.getActive() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getActive() ? 1 : 0);
                }
                bindString(stmt, 4, value.getClientId());
                bindString(stmt, 5, value.getScope());
            }
        };
        this.userDetailsAdapter = new EntityInsertionAdapter<UserDetails>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UserDetails` (`id`,`username`,`email`,`forename`,`middleNames`,`surname`,`dateOfBirth`,`gender`,`mobile`,`landLine`,`addressLineOne`,`addressLineTwo`,`addressTown`,`addressCity`,`addressCountry`,`addressPostcode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDetails value) {
                // The sixteen positions follow the createQuery column order, and each null getter
                // becomes SQL NULL through bindString.
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getUsername());
                bindString(stmt, 3, value.getEmail());
                bindString(stmt, 4, value.getForename());
                bindString(stmt, 5, value.getMiddleNames());
                bindString(stmt, 6, value.getSurname());
                bindString(stmt, 7, value.getDateOfBirth());
                bindString(stmt, 8, value.getGender());
                bindString(stmt, 9, value.getMobile());
                bindString(stmt, 10, value.getLandLine());
                bindString(stmt, 11, value.getAddressLineOne());
                bindString(stmt, 12, value.getAddressLineTwo());
                bindString(stmt, 13, value.getAddressTown());
                bindString(stmt, 14, value.getAddressCity());
                bindString(stmt, 15, value.getAddressCountry());
                bindString(stmt, 16, value.getAddressPostcode());
            }
        };
    }

    /**
     * Binds text at a 1-based placeholder index; a null value is stored as SQL NULL through
     * bindNull rather than being passed to bindString.
     */
    static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Gives the ISO-8601 text of ZonedDateTime.toString, the form that ZonedDateTime.parse reads
     * back in getAuthToken; null stays null.
     */
    static String toText(ZonedDateTime value) {
        return value == null ? null : value.toString();
    }

    /**
     * Looks the column up by name on each call and throws if the cursor lacks it; a NULL cell
     * comes back as null.
     */
    static String getString(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Single<UserDetails> getUserDetails(String id) {
        // The query is built and bound when getUserDetails is called, but the cursor is only read
        // once the Single is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UserDetails WHERE id = (?)", 1);
        // A null id binds NULL, and id = NULL matches no row in SQL, so the Single then ends in
        // the empty-result error.
        bindArg(_statement, id);
        return single(new Callable<UserDetails>() {
            @Override
            public UserDetails call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // When no row is found this returns null, which single turns into an
                    // IllegalStateException; if several rows match, only the first is read.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    final UserDetails details = new UserDetails();
                    details.setId(getString(cursor, "id"));
                    details.setUsername(getString(cursor, "username"));
                    details.setEmail(getString(cursor, "email"));
                    details.setForename(getString(cursor, "forename"));
                    details.setMiddleNames(getString(cursor, "middleNames"));
                    details.setSurname(getString(cursor, "surname"));
                    details.setDateOfBirth(getString(cursor, "dateOfBirth"));
                    details.setGender(getString(cursor, "gender"));
                    details.setMobile(getString(cursor, "mobile"));
                    details.setLandLine(getString(cursor, "landLine"));
                    details.setAddressLineOne(getString(cursor, "addressLineOne"));
                    details.setAddressLineTwo(getString(cursor, "addressLineTwo"));
                    details.setAddressTown(getString(cursor, "addressTown"));
                    details.setAddressCity(getString(cursor, "addressCity"));
                    details.setAddressCountry(getString(cursor, "addressCountry"));
                    details.setAddressPostcode(getString(cursor, "addressPostcode"));
                    return details;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws.
                    cursor.close();
                }
            }
        }, _statement);
    }

    @Override
    public Single<AuthToken> getAuthToken(String username) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AuthToken WHERE username = (?)", 1);
        bindArg(_statement, username);
        return single(new Callable<AuthToken>() {
            @Override
            public AuthToken call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    final AuthToken token = new AuthToken();
                    token.setUsername(getString(cursor, "username"));
                    token.setAccessToken(getString(cursor, "accessToken"));
                    token.setAccess_token_streamamg(getString(cursor, "access_token_streamamg"));
                    token.setRefreshToken(getString(cursor, "refreshToken"));
                    token.setTokenType(getString(cursor, "tokenType"));
                    token.setAccess_token_expires_utc(getString(cursor, "access_token_expires_utc"));
                    token.setRefresh_token_expires_utc(getString(cursor, "refresh_token_expires_utc"));
                    // The expiry text goes through ZonedDateTime.parse: malformed text throws
                    // DateTimeParseException, which ends the Single in error, and NULL gives a
                    // null field.
                    final String accessExpiry = getString(cursor, "access_token_expires_utc_LocalDateTime");
                    token.setAccess_token_expires_utc_LocalDateTime(accessExpiry == null ? null : ZonedDateTime.parse(accessExpiry));
                    final String refreshExpiry = getString(cursor, "refresh_token_expires_utc_LocalDateTime");
                    token.setRefresh_token_expires_utc_LocalDateTime(refreshExpiry == null ? null : ZonedDateTime.parse(refreshExpiry));
                    return token;
                } finally {
                    cursor.close();
                }
            }
        }, _statement);
    }

    /**
     * Fills placeholder 1, the only one in both reads; null is bound as NULL.
     */
    static void bindArg(RoomSQLiteQuery statement, String value) {
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
    }

    // Runs the query on subscribe; no row is an error, as Room gives for a Single.
    static <T> Single<T> single(final Callable<T> callable, final RoomSQLiteQuery statement) {
        // Each subscription runs the callable afresh on the same bound statement, and a null
        // result becomes an IllegalStateException that quotes the SQL instead of reaching
        // fromCallable as null.
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                final T value = callable.call();
                if (value == null) {
                    throw new IllegalStateException("Query returned empty result set: " + statement.getSql());
                }
                return value;
            }
        });
    }

    /**
     * Each insert method hands its adapter to insert, so all three writes share one transaction
     * pattern.
     */
    @Override
    public void insertAuthToken(AuthToken authToken) {
        insert(authTokenAdapter, authToken);
    }

    @Override
    public void insertInspectAuthToken(InspectAuthToken inspectAuthToken) {
        insert(inspectAuthTokenAdapter, inspectAuthToken);
    }

    @Override
    public void insertUserDetails(UserDetails userDetails) {
        insert(userDetailsAdapter, userDetails);
    }

    private <T> void insert(EntityInsertionAdapter<T> adapter, T value) {
        // Room's check that this blocking write is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.insert(value);
            // The transaction is marked successful only after the insert returns; if
            // adapter.insert throws, this step is skipped and endTransaction rolls the write back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
