/*
 * Runs the MetaConfigurationFeed SELECT held in a pooled Room query and turns the first cursor row
 * into a MetaconfigurationFeed. Plain text and integer columns are copied straight into setters.
 * Text columns that hold lists or objects go through the converters held by the owning
 * MetaconfigurationFeedDaoImpl, which also supplies the database. The query executes each time
 * call() runs, and the pooled statement is given back only when this object is finalized. The
 * column names read here must match the INSERT column list in the DAO's insertion adapter, or
 * getColumnIndexOrThrow fails.
 */
package app.database.feed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.OurTeam;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.RoleBasedEntitlement;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.Streamamg;
import othermedia.android.clubcast_lib.fensatro_database.entities.sponsors.Sponsor;

public final class MetaconfigurationFeedCallable implements Callable<MetaconfigurationFeed> {
  /**
   * Query built by MetaconfigurationFeedDaoImpl.findAll; this callable holds it until finalize
   * releases it to Room's pool.
   */
  public final RoomSQLiteQuery _statement;
  public final MetaconfigurationFeedDaoImpl owner;

  public MetaconfigurationFeedCallable(MetaconfigurationFeedDaoImpl owner, RoomSQLiteQuery _statement) {
    this.owner = owner;
    this._statement = _statement;
  }

  @Override
  public MetaconfigurationFeed call() throws Exception {
    // Queries without copying the cursor and without a cancellation signal; the cursor must be
    // closed, which the finally block does on every path.
    final Cursor _cursor = DBUtil.query(owner.__db, _statement, false, null);
    try {
      // All column indexes are resolved before moving to a row, so a missing column throws even
      // when the table is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSeasonStart = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonStart");
      final int _cursorIndexOfSeasonAdvanceDays = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonAdvanceDays");
      final int _cursorIndexOfPrimaryTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeam");
      final int _cursorIndexOfOurTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "ourTeams");
      final int _cursorIndexOfTournamentCalendars = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentCalendars");
      final int _cursorIndexOfSponsors = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsors");
      final int _cursorIndexOfCrestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "crest_version");
      final int _cursorIndexOfAppConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "appConfiguration");
      final int _cursorIndexOfDefaultIdentityProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "default_identity_provider");
      final int _cursorIndexOfIdentityProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_providers");
      final int _cursorIndexOfStreamamgRoleBasedEntitlements = CursorUtil.getColumnIndexOrThrow(_cursor, "streamamg_roleBasedEntitlements");
      final MetaconfigurationFeed _result;
      // Only the first row is read; an empty table gives a null result and any further rows are
      // ignored.
      if (_cursor.moveToFirst()) {
        // The embedded Streamamg exists only when its single column is non-NULL; a NULL column
        // yields a null Streamamg rather than one with an empty entitlement list.
        final Streamamg _tmpStreamamg;
        if (!(_cursor.isNull(_cursorIndexOfStreamamgRoleBasedEntitlements))) {
          _tmpStreamamg = new Streamamg();
          final List<RoleBasedEntitlement> _tmpRoleBasedEntitlements;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStreamamgRoleBasedEntitlements)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStreamamgRoleBasedEntitlements);
          }
          // Turns the stored text into the entitlement list through the owner's converter.
          _tmpRoleBasedEntitlements = owner.roleBasedEntitlementsConverter.fromJson(_tmp);
          _tmpStreamamg.setRoleBasedEntitlements(_tmpRoleBasedEntitlements);
        } else {
          _tmpStreamamg = null;
        }
        _result = new MetaconfigurationFeed();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpSeasonStart;
        if (_cursor.isNull(_cursorIndexOfSeasonStart)) {
          _tmpSeasonStart = null;
        } else {
          _tmpSeasonStart = _cursor.getString(_cursorIndexOfSeasonStart);
        }
        _result.setSeasonStart(_tmpSeasonStart);
        final String _tmpSeasonAdvanceDays;
        if (_cursor.isNull(_cursorIndexOfSeasonAdvanceDays)) {
          _tmpSeasonAdvanceDays = null;
        } else {
          _tmpSeasonAdvanceDays = _cursor.getString(_cursorIndexOfSeasonAdvanceDays);
        }
        _result.setSeasonAdvanceDays(_tmpSeasonAdvanceDays);
        // primaryTeam stays an Integer so a NULL column reads back as null instead of 0; the
        // insert side writes it with bindLong, so a stored 7 reads back as 7.
        final Integer _tmpPrimaryTeam;
        if (_cursor.isNull(_cursorIndexOfPrimaryTeam)) {
          _tmpPrimaryTeam = null;
        } else {
          _tmpPrimaryTeam = _cursor.getInt(_cursorIndexOfPrimaryTeam);
        }
        _result.setPrimaryTeam(_tmpPrimaryTeam);
        final List<OurTeam> _tmpOurTeams;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOurTeams)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOurTeams);
        }
        // NULL columns reach the converter as null, so its null handling decides what the feed
        // receives.
        _tmpOurTeams = owner.ourTeamsConverter.fromJson(_tmp_1);
        _result.setOurTeams(_tmpOurTeams);
        final List<FieldCcTournamentCalendar> _tmpTournamentCalendars;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTournamentCalendars)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTournamentCalendars);
        }
        _tmpTournamentCalendars = owner.tournamentCalendarsConverter.fromJson(_tmp_2);
        _result.setTournamentCalendars(_tmpTournamentCalendars);
        final List<Sponsor> _tmpSponsors;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSponsors)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSponsors);
        }
        _tmpSponsors = owner.sponsorsConverter.fromJson(_tmp_3);
        _result.setSponsors(_tmpSponsors);
        final String _tmpCrest_version;
        if (_cursor.isNull(_cursorIndexOfCrestVersion)) {
          _tmpCrest_version = null;
        } else {
          _tmpCrest_version = _cursor.getString(_cursorIndexOfCrestVersion);
        }
        _result.setCrest_version(_tmpCrest_version);
        final JsonObject _tmpAppConfiguration;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAppConfiguration)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAppConfiguration);
        }
        // appConfiguration comes back as a Gson JsonObject built from the stored text.
        _tmpAppConfiguration = owner.appConfigurationConverter.fromJson(_tmp_4);
        _result.setAppConfiguration(_tmpAppConfiguration);
        final String _tmpDefault_identity_provider;
        if (_cursor.isNull(_cursorIndexOfDefaultIdentityProvider)) {
          _tmpDefault_identity_provider = null;
        } else {
          _tmpDefault_identity_provider = _cursor.getString(_cursorIndexOfDefaultIdentityProvider);
        }
        _result.setDefault_identity_provider(_tmpDefault_identity_provider);
        final List<String> _tmpIdentity_providers;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIdentityProviders)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfIdentityProviders);
        }
        // fromJson3 is paired with toJson3 on the insert side for the identity provider list.
        _tmpIdentity_providers = owner.identityProvidersConverter.fromJson3(_tmp_5);
        _result.setIdentity_providers(_tmpIdentity_providers);
        // Streamamg is attached last, using the value built before the feed object was created.
        _result.setStreamamg(_tmpStreamamg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing here covers both the return and any exception from the converters or column
      // lookups.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    _statement.release();
  }
}
