/*
 * Implements PollDao on a Room database: writes of polls and votes go through insertion adapters
 * inside transactions, and reads hand back CallableSingle wrappers around Callable query objects
 * that run later. getVotesByPollId is mapped by PollVoteQuery and getPollWithVote by
 * PollEntityVoteQuery, both given this repository so they can reach its database.
 * loadVotesByPollIds and populateVotesByPollId fill caller-supplied LongSparseArray maps keyed by
 * poll id, splitting large key sets so each SQL IN list holds at most 999 bound parameters.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.List;

import app.converters.PollEntityConverter;
import app.converters.PollsChoiceListConverter;
import app.converters.StringListConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote;
import app.rx.CallableSingle;

public final class PollVoteRepository implements PollDao {
    public final RoomDatabase database;
    public final PollEntityConverter pollEntityConverter = new PollEntityConverter();
    public final PollsChoiceListConverter pollVoteListConverter = new PollsChoiceListConverter();
    /**
     * Receives this repository as well as the database, unlike the vote adapter, which gets only
     * the database.
     */
    public final PollEntityInsertAdapter pollEntityInsertionAdapter;
    public final PollVoteInsertAdapter pollVoteInsertionAdapter;
    public final StringListConverter choiceConverter = new StringListConverter();

    public PollVoteRepository(WbaDatabase wbaDatabase) {
        this.database = wbaDatabase;
        this.pollEntityInsertionAdapter = new PollEntityInsertAdapter(this, wbaDatabase);
        this.pollVoteInsertionAdapter = new PollVoteInsertAdapter(wbaDatabase);
        new PollEntityDeleteByIdStatement(wbaDatabase);
    }

    @Override
    public void insertPoll(PollEntity pollEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back, so a failed insert leaves no partial row.
        try {
            this.pollEntityInsertionAdapter.insert(pollEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertPolls(List<PollEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All polls go in under one transaction: if the third of five fails, endTransaction
            // rolls back the first two as well.
            this.pollEntityInsertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public CallableSingle getVotesByPollId(Long l) {
        // The second argument to acquire is the number of placeholders, here the single pollid
        // parameter.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM PollVote WHERE pollid = (?)", 1);
        // A null id binds NULL, and because pollid = NULL is never true in SQL, the query then
        // matches no rows.
        if (l == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, l.longValue());
        }
        return new CallableSingle<>(new PollVoteQuery(this, acquire));
    }

    @Override
    public CallableSingle getPollWithVote(String str, Long l) {
        // Parameter 1 is the poll id and parameter 2 the user id, matching the order of the
        // placeholders in the WHERE clause; a poll yields a row only if that user has a vote on
        // it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT *   FROM PollEntity JOIN PollVote ON PollEntity.pollid  = PollVote.pollid WHERE PollEntity.pollid = (?) AND PollVote.user_id = (?) ", 2);
        if (l == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, l.longValue());
        }
        acquire.bindString(2, str);
        return new CallableSingle<>(new PollEntityVoteQuery(this, acquire));
    }

    @Override
    public void insertVote(PollVote pollVote) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.pollVoteInsertionAdapter.insert(pollVote);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Appends to each list in the map every PollVote row whose pollid equals that list's key. Keys
     * whose value is null are queried but get nothing, and the map's keys and list objects are
     * never replaced; only the lists grow.
     */
    public void loadVotesByPollIds(LongSparseArray<ArrayList<PollVote>> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of 999
        if (longSparseArray.size() > 999) {
            // For 2500 keys this recurses with chunks of 999, 999 and 502; each chunk holds the
            // same ArrayList objects as the caller's map, so votes added there already land in the
            // caller's lists and nothing is copied back.
            LongSparseArray<ArrayList<PollVote>> longSparseArray2 = new LongSparseArray<>(999);
            int size = longSparseArray.size();
            int i4 = 0;
            int i5 = 0;
            while (i4 < size) {
                longSparseArray2.put(longSparseArray.keyAt(i4), longSparseArray.valueAt(i4));
                i4++;
                i5++;
                if (i5 == 999) {
                    loadVotesByPollIds(longSparseArray2);
                    longSparseArray2 = new LongSparseArray<>(999);
                    i5 = 0;
                }
            }
            // Sends the final partial chunk; skipped when the count was an exact multiple of 999
            // and the loop already flushed every chunk.
            if (i5 > 0) {
                loadVotesByPollIds(longSparseArray2);
            }
            return;
        }
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT `auto_generate_id`,`pollid`,`choice_id`,`user_id` FROM `PollVote` WHERE `pollid` IN (");
        int size = longSparseArray.size();
        // Adds size comma-separated ? marks, so 3 keys give (?,?,?).
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size + 0);
        // SQLite parameters start at 1, so key i2 binds to position i2 + 1.
        int i = 1;
        for (int i2 = 0; i2 < longSparseArray.size(); i2++) {
            acquire.bindLong(i, longSparseArray.keyAt(i2));
            i++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "pollid");
            // If the result has no pollid column, nothing is filled.
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                if (!query.isNull(columnIndex)) {
                    ArrayList<PollVote> arrayList = longSparseArray.get(query.getLong(columnIndex));
                    // Rows with a NULL pollid were skipped above, and rows whose key maps to no
                    // list are dropped here.
                    if (arrayList != null) {
                        Long valueOf;
                        PollVote pollVote = new PollVote();
                        // Columns are read by position 0 to 3, which holds because the SELECT
                        // names them explicitly in that order.
                        if (query.isNull(0)) {
                            valueOf = null;
                        } else {
                            valueOf = Long.valueOf(query.getLong(0));
                        }
                        pollVote.setAuto_generate_id(valueOf);
                        if (query.isNull(1)) {
                            valueOf = null;
                        } else {
                            valueOf = Long.valueOf(query.getLong(1));
                        }
                        pollVote.setPollid(valueOf);
                        if (query.isNull(2)) {
                            valueOf = null;
                        } else {
                            valueOf = Long.valueOf(query.getLong(2));
                        }
                        pollVote.setChoice_id(valueOf);
                        pollVote.setUser_id(query.isNull(3) ? null : query.getString(3));
                        arrayList.add(pollVote);
                    }
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Sets the value of each key in the map to a PollVote whose pollid equals that key, querying
     * every key of the map at once or in chunks of 999.
     */
    public void populateVotesByPollId(LongSparseArray<PollVote> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of 999
        if (longSparseArray.size() > 999) {
            LongSparseArray<PollVote> longSparseArray2 = new LongSparseArray<>(999);
            int size = longSparseArray.size();
            int i3 = 0;
            int i4 = 0;
            while (i3 < size) {
                // Chunk values start null and each found vote is put into the chunk, not the
                // caller's map, so putAll copies results back after each chunk; keys with no vote
                // come back as null.
                longSparseArray2.put(longSparseArray.keyAt(i3), null);
                i3++;
                i4++;
                if (i4 == 999) {
                    populateVotesByPollId(longSparseArray2);
                    longSparseArray.putAll(longSparseArray2);
                    longSparseArray2 = new LongSparseArray<>(999);
                    i4 = 0;
                }
            }
            if (i4 > 0) {
                populateVotesByPollId(longSparseArray2);
                longSparseArray.putAll(longSparseArray2);
            }
            return;
        }
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT `auto_generate_id`,`pollid`,`choice_id`,`user_id` FROM `PollVote` WHERE `pollid` IN (");
        int size = longSparseArray.size();
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size + 0);
        int i = 1;
        for (int i2 = 0; i2 < longSparseArray.size(); i2++) {
            acquire.bindLong(i, longSparseArray.keyAt(i2));
            i++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "pollid");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                if (!query.isNull(columnIndex)) {
                    long pollId = query.getLong(columnIndex);
                    // containsKey is used rather than a null check on get, because the values may
                    // all be null before filling.
                    if (longSparseArray.containsKey(pollId)) {
                        Long valueOf;
                        PollVote pollVote = new PollVote();
                        if (query.isNull(0)) {
                            valueOf = null;
                        } else {
                            valueOf = Long.valueOf(query.getLong(0));
                        }
                        pollVote.setAuto_generate_id(valueOf);
                        if (query.isNull(1)) {
                            valueOf = null;
                        } else {
                            valueOf = Long.valueOf(query.getLong(1));
                        }
                        pollVote.setPollid(valueOf);
                        if (query.isNull(2)) {
                            valueOf = null;
                        } else {
                            valueOf = Long.valueOf(query.getLong(2));
                        }
                        pollVote.setChoice_id(valueOf);
                        pollVote.setUser_id(query.isNull(3) ? null : query.getString(3));
                        // put overwrites, so when a poll has several votes the last row the cursor
                        // returns is the one kept.
                        longSparseArray.put(pollId, pollVote);
                    }
                }
            }
        } finally {
            query.close();
        }
    }
}
