/*
 * Maps the first row of a prepared PollVote query to a PollVote, or returns null if the query
 * finds none. call opens a cursor on the owning PollVoteRepository's database, resolves the four
 * columns by name, copies each one with NULL kept as null, and closes the cursor in finally. The
 * query is released back to Room only in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote;

public final class PollVoteQuery implements Callable<PollVote> {
    /**
     * Source of the database handle; no converters are needed because every column is a plain long
     * or string.
     */
    public final PollVoteRepository dao;
    public final RoomSQLiteQuery query;

    @Override
    public void finalize() {
        this.query.release();
    }

    public PollVoteQuery(PollVoteRepository pollVoteRepository, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = pollVoteRepository;
        this.query = roomSQLiteQuery;
    }

    @Override
    public PollVote call() {
        PollVote pollVote = null;
        Long valueOf;
        String string;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // auto_generate_id, pollid and choice_id are read as nullable Longs, and user_id as a
            // nullable String.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "auto_generate_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "pollid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "choice_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            // getVotesByPollId builds this over all votes for a poll, but only the first returned
            // row is turned into an object; the other rows are not read.
            if (cursor.moveToFirst()) {
                PollVote pollVote3 = new PollVote();
                if (cursor.isNull(columnIndexOrThrow)) {
                    valueOf = null;
                } else {
                    valueOf = Long.valueOf(cursor.getLong(columnIndexOrThrow));
                }
                pollVote3.setAuto_generate_id(valueOf);
                if (cursor.isNull(columnIndexOrThrow2)) {
                    valueOf = null;
                } else {
                    valueOf = Long.valueOf(cursor.getLong(columnIndexOrThrow2));
                }
                pollVote3.setPollid(valueOf);
                if (cursor.isNull(columnIndexOrThrow3)) {
                    valueOf = null;
                } else {
                    valueOf = Long.valueOf(cursor.getLong(columnIndexOrThrow3));
                }
                pollVote3.setChoice_id(valueOf);
                if (cursor.isNull(columnIndexOrThrow4)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow4);
                }
                pollVote3.setUser_id(string);
                pollVote = pollVote3;
            }
        } finally {
            cursor.close();
        }
        return pollVote;
    }
}
