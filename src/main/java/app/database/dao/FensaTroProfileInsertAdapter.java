/*
 * Writes ClubCastProfileFeed objects through Room's insertion adapter. createQuery supplies an
 * INSERT OR REPLACE with four placeholders, and bind fills them from one feed, so a conflicting
 * row is overwritten. The adapter is built with the DAO and the database, and keeps the DAO it was
 * given.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.StringListConverter;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;

public final class FensaTroProfileInsertAdapter extends EntityInsertionAdapter {
    public final FensaTroProfileDaoImpl daoImpl;

    public FensaTroProfileInsertAdapter(FensaTroProfileDaoImpl dao, WbaDatabase wbaDatabase) {
        super(wbaDatabase);
        this.daoImpl = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ClubCastProfileFeed fensaTroProfileFeed = (ClubCastProfileFeed) obj;
        // Each absent field is bound as SQL NULL because the bind calls need a value. Placeholders
        // count from 1 in the column order written in createQuery.
        if (fensaTroProfileFeed.getUid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            // uid is an Integer, so it is widened to long for bindLong; for example, a uid of 42
            // binds as 42L.
            supportSQLiteStatement.bindLong(1, fensaTroProfileFeed.getUid().intValue());
        }
        if (fensaTroProfileFeed.getName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, fensaTroProfileFeed.getName());
        }
        if (fensaTroProfileFeed.getEmail() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, fensaTroProfileFeed.getEmail());
        }
        List<String> roles = fensaTroProfileFeed.getRoles();
        // All the roles go into one text column through the converter; if the converter returns
        // null, the column is left NULL.
        String json3 = StringListConverter.toJson3(roles);
        if (json3 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, json3);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ClubCastProfileFeed` (`uid`,`name`,`email`,`roles`) VALUES (?,?,?,?)";
    }
}
