/*
 * Room insertion adapter for the Match table. bind writes the id, then the match info and live
 * data serialised through Json, and MatchQueryCallable parses them back with the same Json helper.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

/** Binds a Match into an INSERT OR REPLACE; the match info and live data are stored as JSON. */
public final class ListPresenter extends EntityInsertionAdapter<Match> {
    public final MatchDaoImpl dao;

    public ListPresenter(MatchDaoImpl dao, WbaDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Match` (`id`,`matchInfo`,`liveData`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Match value) {
        // Indices 1 to 3 must follow the column order in createQuery.
        AuthDaoImpl.bindString(stmt, 1, value.getId());
        AuthDaoImpl.bindString(stmt, 2, Json.toJson(value.getMatchInfo()));
        AuthDaoImpl.bindString(stmt, 3, Json.toJson(value.getLiveData()));
    }
}
