package othermedia.android.clubcast_lib.fensatro_database;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.database.feed.LeagueFeedDao;

/**
 * The library's base database: it holds the league table cache (table LeagueFeed). The app's one
 * Room database, WbaDatabase, extends it, so the instance handed out is the app's database.
 */
public abstract class ClubcastDatabaseBase extends RoomDatabase {

    public abstract LeagueFeedDao leagueListDao();

    public static ClubcastDatabaseBase getInstance(Context context) {
        return WbaDatabase.getInstance(context);
    }
}
