/*
 * Room DAO for polls and their votes. It offers replacing inserts of one vote, one poll or a list
 * of polls. It also offers a lookup of votes by poll id, and a joined read of one poll with one
 * user's vote. Reads return untyped CallableSingle values.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote;

import app.rx.CallableSingle;

@Dao
public interface PollDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertVote(PollVote pollVote);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertPolls(List<PollEntity> pollEntities);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertPoll(PollEntity poll);

  @Query("SELECT * FROM PollVote WHERE pollid = (:pollid)")
  CallableSingle getVotesByPollId(Long pollid);

  /**
   * Room runs this query in a transaction. As an inner join, it returns no row when the user has
   * no vote on that poll.
   */
  @Transaction
  @Query("SELECT *   FROM PollEntity JOIN PollVote ON PollEntity.pollid  = PollVote.pollid WHERE PollEntity.pollid = (:pollid) AND PollVote.user_id = (:user_id) ")
  CallableSingle getPollWithVote(String user_id, Long pollid);
}
