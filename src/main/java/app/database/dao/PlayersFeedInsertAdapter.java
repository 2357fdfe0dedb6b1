/*
 * Room insertion adapter for the PlayersFeed table. bind writes the id and the person value
 * serialised by the DAO's person converter.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;

/** Binds a PlayersFeed into an INSERT OR REPLACE; the people are stored as JSON. */
public final class PlayersFeedInsertAdapter extends EntityInsertionAdapter<PlayersFeed> {
  public final PlayersFeedDaoImpl dao;

  public PlayersFeedInsertAdapter(PlayersFeedDaoImpl dao, WbaDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `PlayersFeed` (`id`,`person`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PlayersFeed value) {
    AuthDaoImpl.bindString(stmt, 1, value.getId());
    // The converter lives on PlayersFeedDaoImpl, so this adapter needs the DAO it was built with.
    AuthDaoImpl.bindString(stmt, 2, dao.__personConverter.toJson(value.getPerson()));
  }
}
