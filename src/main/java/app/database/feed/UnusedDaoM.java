/*
 * Room DAO interface declaring no methods, hence no database operations.
 */
package app.database.feed;

import androidx.room.Dao;

@Dao
public interface UnusedDaoM {}
