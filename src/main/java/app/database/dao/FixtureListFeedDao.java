/*
 * Room interface for the fixture list table: clear every row, read the table as a CallableSingle,
 * or insert one feed.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;

@Dao
public interface FixtureListFeedDao {
    /**
     * Removes every row, because the statement has no WHERE clause.
     */
    @Query("DELETE  FROM FixtureListFeed ")
    void deleteAll();

    @Query("SELECT * FROM FixtureListFeed ")
    CallableSingle getAll();

    /**
     * This strategy matches the adapter's INSERT OR REPLACE.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FixtureListFeed fixtureListFeed);
}
