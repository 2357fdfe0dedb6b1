/*
 * Binds a FixtureListFeed into the five placeholders of an INSERT OR REPLACE on its table, in the
 * column order the query lists. Four columns are plain text, and the match list is serialized into
 * one text value. Room's insertion adapter calls bind once for each entity, on a statement
 * compiled from createQuery.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.MatchListConverter;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

public final class FixtureListFeedInsertAdapter extends EntityInsertionAdapter {
    public final FixtureListFeedDaoImpl daoImpl;

    public FixtureListFeedInsertAdapter(FixtureListFeedDaoImpl fixtureListFeedDaoImpl, WbaDatabase wbaDatabase) {
        super(wbaDatabase);
        this.daoImpl = fixtureListFeedDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        FixtureListFeed fixtureListFeed = (FixtureListFeed) obj;
        // Each string field is bound as NULL when it is absent, because bindString needs a value.
        // Placeholder indexes start at 1.
        if (fixtureListFeed.getContestant_id() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, fixtureListFeed.getContestant_id());
        }
        if (fixtureListFeed.getCurrent() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, fixtureListFeed.getCurrent());
        }
        if (fixtureListFeed.getCurrentExternalId() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, fixtureListFeed.getCurrentExternalId());
        }
        if (fixtureListFeed.getCurrentLegacyId() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, fixtureListFeed.getCurrentLegacyId());
        }
        // The match list is flattened to text by the converter. If it returns null, the column
        // stays NULL. The query callable reads the value back with fromJson17.
        List<Match> matches = fixtureListFeed.getMatches();
        String json17 = MatchListConverter.toJson17(matches);
        if (json17 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, json17);
        }
    }

    @Override
    public final String createQuery() {
        // The column list must stay in step with the index numbers used in bind; if one is
        // reordered without the other, values are written into the wrong columns.
        return "INSERT OR REPLACE INTO `FixtureListFeed` (`contestant_id`,`current`,`currentExternalId`,`currentLegacyId`,`matches`) VALUES (?,?,?,?,?)";
    }
}
