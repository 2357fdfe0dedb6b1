package othermedia.android.clubcast_lib.fensatro_database;

import app.database.feed.MetaconfigurationFeedDao;
import app.database.feed.StatsFeedDao;

/**
 * The library's database with the DAOs it shares with every club app: the metaconfiguration and
 * the match stats caches.
 */
public abstract class ClubCastDatabase extends ClubcastDatabaseBase {

    public abstract MetaconfigurationFeedDao getFeedDao();

    public abstract StatsFeedDao getMatchDao2();
}
