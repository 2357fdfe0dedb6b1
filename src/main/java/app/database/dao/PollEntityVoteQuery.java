/*
 * Loads one poll together with its stored votes. call opens a transaction, reads the first row of
 * the prepared query into a PollEntity through readPoll, and then asks the DAO to fill the vote
 * list by poll id, so the poll and its votes come from one read. The column helpers resolve each
 * index by name and map SQL NULL to Java null, and the DAO's converters parse the JSON columns.
 * The query is released in finalize, not after each call.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntityAndVote;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote;

/**
 * Reads the first poll of the bound query with all the votes stored for it (the relation on
 * pollid), or null when no row matches.
 */
public final class PollEntityVoteQuery implements Callable<PollEntityAndVote> {
    public final PollVoteRepository dao;
    public final RoomSQLiteQuery query;

    public PollEntityVoteQuery(PollVoteRepository dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public PollEntityAndVote call() throws Exception {
        // The transaction spans both the poll query and the vote lookup, so a write cannot land
        // between them and pair a poll with votes from a different state.
        dao.database.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(dao.database, query, true, null);
            try {
                // The transaction is still marked successful before the null return, so
                // endTransaction ends it normally instead of rolling back.
                if (!cursor.moveToFirst()) {
                    dao.database.setTransactionSuccessful();
                    return null;
                }
                final PollEntity poll = readPoll(cursor);
                final PollEntityAndVote result = new PollEntityAndVote();
                result.setPollEntity(poll);
                final ArrayList<PollVote> votes = new ArrayList<>();
                // With a null pollid there is no key to look up, so the result carries an empty
                // vote list rather than null.
                if (poll.getPollid() != null) {
                    // The map holds the same list object that is later set on the result, so any
                    // votes loadVotesByPollIds adds under this poll id end up in the result.
                    final LongSparseArray<ArrayList<PollVote>> byPoll = new LongSparseArray<>();
                    byPoll.put(poll.getPollid(), votes);
                    dao.loadVotesByPollIds(byPoll);
                }
                result.setPollVoteList(votes);
                dao.database.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * Each column is looked up by name, so the column order of the result does not matter. The
     * pollData_ prefix marks the fields of the embedded PollData.
     */
    private PollEntity readPoll(Cursor cursor) {
        final PollEntity poll = new PollEntity();
        poll.setPollid(longValue(cursor, "pollid"));
        poll.setPollResults(dao.pollEntityConverter.fromJson(string(cursor, "pollResults")));
        poll.setCid(string(cursor, "cid"));
        poll.setLastDataFetch(longValue(cursor, "lastDataFetch"));
        poll.setError(string(cursor, "error"));
        poll.setUid(string(cursor, "uid"));
        final PollData data = new PollData();
        // The JSON columns are parsed by three different DAO converters, chosen column by column
        // as written here.
        data.setPollCCResults(dao.pollEntityConverter.fromJson(string(cursor, "pollData_pollCCResults")));
        data.setPollResults(dao.pollEntityConverter.fromJson(string(cursor, "pollData_pollResults")));
        data.setFieldCcPollsExpireTime(longValue(cursor, "pollData_fieldCcPollsExpireTime"));
        data.setNid(longValue(cursor, "pollData_nid"));
        data.setFieldCcStatus(string(cursor, "pollData_fieldCcStatus"));
        data.setTitle(string(cursor, "pollData_title"));
        data.setType(string(cursor, "pollData_type"));
        data.setUuid(string(cursor, "pollData_uuid"));
        data.setFieldCcPollsChoices(dao.pollVoteListConverter.fromJson(string(cursor, "pollData_fieldCcPollsChoices")));
        data.setFieldAppearInNewsFeeds(bool(cursor, "pollData_fieldAppearInNewsFeeds"));
        data.setVid(longValue(cursor, "pollData_vid"));
        data.setLangcode(string(cursor, "pollData_langcode"));
        data.setPromote(bool(cursor, "pollData_promote"));
        data.setCreated(longValue(cursor, "pollData_created"));
        data.setDefaultLangcode(bool(cursor, "pollData_defaultLangcode"));
        data.setFieldDisplayTitle(string(cursor, "pollData_fieldDisplayTitle"));
        data.setSticky(bool(cursor, "pollData_sticky"));
        data.setChanged(longValue(cursor, "pollData_changed"));
        data.setStatus(bool(cursor, "pollData_status"));
        data.setFixture_id_List(dao.choiceConverter.fromJson(string(cursor, "pollData_fixture_id_List")));
        data.setFieldNewsDate(longValue(cursor, "pollData_fieldNewsDate"));
        // Path is rebuilt only from its alias. When pollData_path_alias is NULL, the PollData
        // keeps no Path at all.
        final String alias = string(cursor, "pollData_path_alias");
        if (alias != null) {
            final Path path = new Path();
            path.setAlias(alias);
            data.setPath(path);
        }
        poll.setPollData(data);
        return poll;
    }

    /**
     * Throws through getColumnIndexOrThrow if the column is absent from the query result.
     */
    static String string(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Long longValue(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Any non-zero integer reads as true (1 or 2 gives true, 0 gives false), and NULL stays null.
     */
    static Boolean bool(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }

    /**
     * Releasing here returns the query to Room's pool only when this callable is collected.
     */
    @Override
    protected void finalize() {
        query.release();
    }
}
