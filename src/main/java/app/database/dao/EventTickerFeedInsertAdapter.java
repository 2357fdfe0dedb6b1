/*
 * Writes one EventTickerFeed into its table as a single INSERT OR REPLACE, so a row that conflicts
 * with the new one is overwritten instead of failing. Room calls bind once per entity, filling the
 * nine placeholders in the column order fixed by the query. The ticker list becomes text through
 * the converter held on the owning DAO.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

public final class EventTickerFeedInsertAdapter extends EntityInsertionAdapter<EventTickerFeed> {
    /**
     * Owning DAO, kept only so bind can reach its tickerListConverter.
     */
    public final EventTickerFeedDaoImpl eventTickerDao;

    public EventTickerFeedInsertAdapter(EventTickerFeedDaoImpl dao, WbaDatabase database) {
        super(database);
        this.eventTickerDao = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `EventTickerFeed` (`id`,`created`,`defaultLangcode`,`fieldThemeColour`,`fieldTicker`,`langcode`,`status`,`type`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, EventTickerFeed value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }

        if (value.getCreated() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getCreated());
        }

        // A nullable Boolean is stored as an integer: true becomes 1, false becomes 0 and null
        // stays NULL, so all three states survive the round trip.
        final Integer _tmp;
        _tmp = value.getDefaultLangcode() == null ? null : (value.getDefaultLangcode() ? 1 : 0);
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, _tmp);
        }

        if (value.getFieldThemeColour() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getFieldThemeColour());
        }

        // The ticker list is serialized by the DAO's converter, and if the converter returns null
        // the column is stored as NULL.
        final String _tmp_1;
        _tmp_1 = eventTickerDao.tickerListConverter.toJson(value.getFieldTicker());
        if (_tmp_1 == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp_1);
        }

        if (value.getLangcode() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getLangcode());
        }

        // Same 1/0/NULL mapping as defaultLangcode, applied to status.
        final Integer _tmp_2;
        _tmp_2 = value.getStatus() == null ? null : (value.getStatus() ? 1 : 0);
        if (_tmp_2 == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, _tmp_2);
        }

        if (value.getType() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getType());
        }

        if (value.getUuid() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getUuid());
        }
    }
}
