/*
 * Implements MetaconfigurationFeedDao on a Room database. The DAO owns one instance of each
 * converter. Its insertion adapter uses them for writes and MetaconfigurationFeedCallable uses
 * them for reads, so both directions share the same mapping. Inserts and the delete-all statement
 * each run in their own transaction, while findAll only prepares a query and leaves execution to
 * the callable. Lists, the app configuration object and the nested Streamamg entitlements are
 * stored as text columns.
 */
package app.database.feed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.JsonObjectConverter;
import app.converters.OurTeamListConverter;
import app.converters.RoleBasedEntitlementsConverter;
import app.converters.SponsorsConverter;
import app.converters.StringListConverter;
import app.converters.TournamentCalendarsConverter;
import app.rx.CallableSingle;


import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.RoleBasedEntitlement;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.Streamamg;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetaconfigurationFeedDaoImpl implements MetaconfigurationFeedDao {
  public final RoomDatabase __db;

  public final OurTeamListConverter ourTeamsConverter = new OurTeamListConverter();

  public final TournamentCalendarsConverter tournamentCalendarsConverter = new TournamentCalendarsConverter();

  public final SponsorsConverter sponsorsConverter = new SponsorsConverter();

  public final JsonObjectConverter appConfigurationConverter = new JsonObjectConverter();

  public final StringListConverter identityProvidersConverter = new StringListConverter();

  public final RoleBasedEntitlementsConverter roleBasedEntitlementsConverter = new RoleBasedEntitlementsConverter();

  public final EntityInsertionAdapter<MetaconfigurationFeed> __insertionAdapterOfMetaconfigurationFeed;

  public final DeleteAllMetaconfigurationStatement _metaconfigurationFeedDeleteAllStatement;


  public MetaconfigurationFeedDaoImpl(RoomDatabase __db) {
    this.__db = __db;


    this.__insertionAdapterOfMetaconfigurationFeed = new EntityInsertionAdapter<MetaconfigurationFeed>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here fixes the bind indexes 1 to 12 used below; a new column needs a
        // placeholder, a bind call and a matching read in the callable.
        return "INSERT OR REPLACE INTO `MetaconfigurationFeed` (`id`,`seasonStart`,`seasonAdvanceDays`,`primaryTeam`,`ourTeams`,`tournamentCalendars`,`sponsors`,`crest_version`,`appConfiguration`,`default_identity_provider`,`identity_providers`,`streamamg_roleBasedEntitlements`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetaconfigurationFeed entity) {
        // Each nullable value is bound as NULL when absent, because bindString rejects null and
        // unboxing a null Integer for bindLong would throw.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getSeasonStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSeasonStart());
        }
        if (entity.getSeasonAdvanceDays() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSeasonAdvanceDays());
        }
        if (entity.getPrimaryTeam() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getPrimaryTeam());
        }
        // Converter output, not the list itself, decides NULL: a converter that returns null for a
        // list stores NULL in the column.
        final String _tmp = ourTeamsConverter.toJson(entity.getOurTeams());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = tournamentCalendarsConverter.toJson(entity.getTournamentCalendars());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = sponsorsConverter.toJson(entity.getSponsors());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (entity.getCrest_version() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getCrest_version());
        }
        final String _tmp_3 = appConfigurationConverter.toJson(entity.getAppConfiguration());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        if (entity.getDefault_identity_provider() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getDefault_identity_provider());
        }
        final String _tmp_4 = identityProvidersConverter.toJson3(entity.getIdentity_providers());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        // Streamamg is flattened into one column: a missing Streamamg and one whose entitlements
        // convert to null both store NULL, and the callable reads either back as a null Streamamg.
        final Streamamg _tmpStreamamg = entity.getStreamamg();
        if (_tmpStreamamg != null) {
          final List<RoleBasedEntitlement> _tmpRoleBasedEntitlements = _tmpStreamamg.getRoleBasedEntitlements();
          final String _tmp_5 = roleBasedEntitlementsConverter.toJson(_tmpRoleBasedEntitlements);
          if (_tmp_5 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_5);
          }
        } else {
          stmt.bindNull(12);
        }
      }
    };
    // The delete-all statement is kept so deleteAll can acquire and release the same compiled
    // statement across calls.
    this._metaconfigurationFeedDeleteAllStatement = new DeleteAllMetaconfigurationStatement(__db);
  }

  @Override
  public void insert(final MetaconfigurationFeed metaconfigurationFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfMetaconfigurationFeed.insert(metaconfigurationFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CallableSingle findAll() {
    final String _sql = "SELECT * FROM MetaConfigurationFeed";
    // Zero bind arguments: the SELECT reads the whole table, and the callable keeps only its first
    // row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // No database access happens here; the pooled query passes to the callable, which runs it on
    // each call and releases it when finalized.
    return new CallableSingle<>(new MetaconfigurationFeedCallable(this, _statement));
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = _metaconfigurationFeedDeleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _metaconfigurationFeedDeleteAllStatement.release(_stmt);
    }
  }
}
