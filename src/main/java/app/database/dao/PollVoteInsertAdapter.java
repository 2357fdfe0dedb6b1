/*
 * Stores one PollVote row that links a poll, a chosen option and a user, replacing any row the new
 * values conflict with. It needs no converters, so it is built from the database alone.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote;

public final class PollVoteInsertAdapter extends EntityInsertionAdapter<PollVote> {
    public PollVoteInsertAdapter(WbaDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // auto_generate_id is listed explicitly, so the entity's own value is what gets written,
        // null included.
        return "INSERT OR REPLACE INTO `PollVote` (`auto_generate_id`,`pollid`,`choice_id`,`user_id`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, PollVote value) {
        // Each nullable field becomes NULL when missing. The three ids are bound as integers and
        // user_id as text.
        if (value.getAuto_generate_id() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getAuto_generate_id());
        }
        if (value.getPollid() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getPollid());
        }
        if (value.getChoice_id() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.getChoice_id());
        }
        if (value.getUser_id() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getUser_id());
        }
    }
}
